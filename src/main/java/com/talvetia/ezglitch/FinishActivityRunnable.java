/*
 * Finishes the video preview activity when run, so closing the screen can be posted to a handler.
 */
package com.talvetia.ezglitch;

class FinishActivityRunnable implements Runnable {
    final PreviewVideoActivity activity;

    FinishActivityRunnable(PreviewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
