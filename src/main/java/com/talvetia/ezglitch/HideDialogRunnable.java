/*
 * Hides the progress dialog held by a CopyPickedVideoRunnable when run, rather than dismissing it.
 */
package com.talvetia.ezglitch;

class HideDialogRunnable implements Runnable {
    final CopyPickedVideoRunnable holder;

    HideDialogRunnable(CopyPickedVideoRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // hide() keeps the dialog attached to the window, unlike dismiss().
        holder.progressDialog.hide();
    }
}
