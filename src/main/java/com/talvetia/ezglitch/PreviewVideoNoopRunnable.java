/*
 * Runnable whose run does nothing; it only holds the PreviewVideoActivity it was given.
 */
package com.talvetia.ezglitch;

class PreviewVideoNoopRunnable implements Runnable {

    final PreviewVideoActivity activity;
    PreviewVideoNoopRunnable(PreviewVideoActivity activityIn) {
        this.activity = activityIn;
    }

    @Override
    public void run() {

    }
}
