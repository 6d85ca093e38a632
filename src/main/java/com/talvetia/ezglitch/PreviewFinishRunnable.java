/*
 * Closes the preview activity by calling finish() when this runnable is run.
 */
package com.talvetia.ezglitch;

class PreviewFinishRunnable implements Runnable {
    final PreviewImageAndGifActivity activity;
    PreviewFinishRunnable(PreviewImageAndGifActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.finish();
    }
}
