/*
 * Debounced click handler for the sort screen's back button: each accepted click calls back() on
 * the stored activity, which runs onBackPressed().
 */
package com.talvetia.ezglitch;

import android.view.View;

class BackClickListener extends butterknife.internal.DebouncingOnClickListener {
    final SortFiltersActivity_ViewBinding binding;
    final SortFiltersActivity activity;

    BackClickListener(SortFiltersActivity_ViewBinding binding, SortFiltersActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.back();
    }
}
