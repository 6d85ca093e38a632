/*
 * On click, calls purchasePremium on the activity reached through the UnlockDialogClickListener2
 * holder.
 */
package com.talvetia.ezglitch;

import android.view.View;

class RetryRenderClickListener implements View.OnClickListener {
    final UnlockDialogClickListener2 holder;

    RetryRenderClickListener(UnlockDialogClickListener2 holder) {
        this.holder = holder;
    }

    public void onClick(View view) {
        holder.activity.purchasePremium();
    }
}
