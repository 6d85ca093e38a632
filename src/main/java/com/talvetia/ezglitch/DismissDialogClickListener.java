/*
 * Reaches the GIF screen through owner, the ProcessingDialogListener that showed this dialog;
 * frames already made are not undone here.
 */
package com.talvetia.ezglitch;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel in the GIF screen's processing dialog: clearing isSaving ends the frame chain at the next
 * frame, then the dialog closes.
 */
class DismissDialogClickListener implements View.OnClickListener {
    final ProcessingDialogListener owner;
    final Dialog dialog;

    DismissDialogClickListener(ProcessingDialogListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.activity.isSaving = false;
        dialog.dismiss();
    }
}
