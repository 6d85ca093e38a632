/*
 * Used where a Runnable answer is expected; run() is empty, so choosing no leaves the screen and
 * its state untouched.
 */
package com.talvetia.ezglitch;

/**
 * The "no" answer of the camera screen's leave question: keeps the screen open and does nothing.
 */
class ExitCancelListener implements Runnable {
    final CameraFilterActivity activity;

    ExitCancelListener(CameraFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
