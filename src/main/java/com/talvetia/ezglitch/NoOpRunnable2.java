package com.talvetia.ezglitch;

class NoOpRunnable2 implements Runnable {
    final ImageFilterActivity activity;

    NoOpRunnable2(ImageFilterActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing; the activity reference is stored but never read.
     */
    public void run() {}
}
