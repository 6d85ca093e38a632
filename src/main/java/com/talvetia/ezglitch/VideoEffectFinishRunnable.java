/*
 * Runnable that closes the video editor activity when it runs.
 */
package com.talvetia.ezglitch;

class VideoEffectFinishRunnable implements Runnable {
    final VideoEffectActivity activity;

    VideoEffectFinishRunnable(VideoEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
