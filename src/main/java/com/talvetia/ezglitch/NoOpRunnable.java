/*
 * Runs no code, so posting or calling it leaves the stored VideoEffectActivity untouched.
 */
package com.talvetia.ezglitch;

class NoOpRunnable implements Runnable {
    final VideoEffectActivity activity;

    NoOpRunnable(VideoEffectActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing; the "no" answer of the video screen's leave question.
     */
    public void run() {}
}
