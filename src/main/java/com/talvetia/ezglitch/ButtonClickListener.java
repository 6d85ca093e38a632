/*
 * Click handler that starts a premium purchase on the activity reached through the given
 * FilterItemClickListener's activity field.
 */
package com.talvetia.ezglitch;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final FilterItemClickListener holder;

    ButtonClickListener(FilterItemClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.activity.purchasePremium();
    }
}
