/*
 * Debounced click handler paired with a MainActivity_ViewBinding; each tap that passes the
 * debounce calls showRateApp() on the MainActivity given to its constructor.
 */
package com.talvetia.ezglitch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RateClickListener extends DebouncingOnClickListener {
    final MainActivity_ViewBinding binding;
    final MainActivity activity;

    RateClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.showRateApp();
    }
}
