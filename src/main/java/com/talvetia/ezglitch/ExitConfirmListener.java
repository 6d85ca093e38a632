/*
 * run() calls finish() on the stored CameraFilterActivity; nothing is saved or released here
 * first.
 */
package com.talvetia.ezglitch;

/**
 * The "yes" answer of the camera screen's leave question: closes the screen.
 */
class ExitConfirmListener implements Runnable {
    final CameraFilterActivity activity;

    ExitConfirmListener(CameraFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
