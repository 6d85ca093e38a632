/*
 * Starts the premium purchase flow on the owning UnlockDialogClickListener's activity whenever the
 * bound view is clicked.
 */
package com.talvetia.ezglitch;

import android.view.View;

class ShowOptionsClickListener implements View.OnClickListener {
    final UnlockDialogClickListener owner;

    ShowOptionsClickListener(UnlockDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.purchasePremium();
    }
}
