/*
 * Plain, non-debounced click handler that sends a tap to purchasePremium() on the activity of the
 * FilterItemClickListener it holds.
 */
package com.talvetia.ezglitch;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final FilterItemClickListener holder;

    RetryClickListener(FilterItemClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.activity.purchasePremium();
    }
}
