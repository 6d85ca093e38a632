/*
 * Links a download's progress dialog to its MainActivity.DownloadTask, so cancelling the dialog
 * also cancels the task.
 */
package com.talvetia.ezglitch;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;
    final MainActivity.DownloadTask task;

    CancelDownloadListener(MainActivity activity, MainActivity.DownloadTask task) {
        this.activity = activity;
        this.task = task;
    }

    /**
     * Runs when the dialog is cancelled, for example by the back key, and cancels the task.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        task.cancel(true);
    }
}
