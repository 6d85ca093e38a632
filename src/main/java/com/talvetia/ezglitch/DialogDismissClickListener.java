/*
 * When clicked, closes the dialog stored on the owning UnlockDialogClickListener's activity;
 * nothing else changes, and the view argument is ignored.
 */
package com.talvetia.ezglitch;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final UnlockDialogClickListener owner;

    DialogDismissClickListener(UnlockDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.dialog.dismiss();
    }
}
