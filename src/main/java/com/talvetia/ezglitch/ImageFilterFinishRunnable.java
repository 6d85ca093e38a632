/*
 * Ends the given ImageFilterActivity when run, so whoever holds the runnable decides when the
 * screen closes.
 */
package com.talvetia.ezglitch;

class ImageFilterFinishRunnable implements Runnable {
    final ImageFilterActivity activity;

    ImageFilterFinishRunnable(ImageFilterActivity activity) {
        this.activity = activity;
    }

    /**
     * Wraps finish() so that it can be posted as a Runnable.
     */
    public void run() {
        this.activity.finish();
    }
}
