/*
 * Click handler that runs an optional action and then dismisses the dialog. A null action just
 * dismisses.
 */
package com.talvetia.ezglitch.utils;

import android.app.Dialog;
import android.view.View;

final class DismissAfterRunClickListener implements View.OnClickListener {
    final Runnable action;
    final Dialog dialog;

    DismissAfterRunClickListener(Runnable action, Dialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (action != null) {
            action.run();
        }
        // If the action throws, this dismiss is skipped and the dialog stays open.
        dialog.dismiss();
    }
}
