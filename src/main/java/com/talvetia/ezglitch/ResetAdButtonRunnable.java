/*
 * Reads adButton from the WatchAdClickListener passed in, sets its text to Cancel and enables it
 * again.
 */
package com.talvetia.ezglitch;

/**
 * Restores the Camera2 unlock dialog's button after the ad wait. Touches a view, so it must run on
 * the UI thread.
 */
class ResetAdButtonRunnable implements Runnable {
    final WatchAdClickListener owner;

    ResetAdButtonRunnable(WatchAdClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adButton.setText("Cancel");
        owner.adButton.setEnabled(true);
    }
}
