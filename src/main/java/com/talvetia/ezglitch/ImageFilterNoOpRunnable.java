/*
 * A Runnable built from an ImageFilterActivity whose run has no effect when posted or called.
 */
package com.talvetia.ezglitch;

class ImageFilterNoOpRunnable implements Runnable {
    final ImageFilterActivity activity;

    ImageFilterNoOpRunnable(ImageFilterActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing; the activity reference is stored but never read.
     */
    public void run() {}
}
