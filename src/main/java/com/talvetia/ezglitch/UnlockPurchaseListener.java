/*
 * Holds its owning UnlockDialogClickListener and, on a tap, calls purchasePremium on that
 * listener's activity, which is the activity that opened the dialog.
 */
package com.talvetia.ezglitch;

import android.view.View;

/**
 * Starts the premium purchase from the photo editor's unlock dialog.
 */
class UnlockPurchaseListener implements View.OnClickListener {
    final UnlockDialogClickListener owner;

    UnlockPurchaseListener(UnlockDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.purchasePremium();
    }
}
