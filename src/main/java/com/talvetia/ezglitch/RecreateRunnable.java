/*
 * Error path run for CopyPickedVideoRunnable: closes its progress dialog, shows the generic error
 * message, and recreates the activity.
 */
package com.talvetia.ezglitch;

import com.talvetia.ezglitch.utils.DialogUtils;

class RecreateRunnable implements Runnable {
    final CopyPickedVideoRunnable holder;

    RecreateRunnable(CopyPickedVideoRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.progressDialog.dismiss();
        DialogUtils.showErrorMessage(holder.activity);
        holder.activity.recreate();
    }
}
