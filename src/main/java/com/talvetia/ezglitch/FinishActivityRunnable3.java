package com.talvetia.ezglitch;

class FinishActivityRunnable3 implements Runnable {
    final ImageFilterActivity activity;

    FinishActivityRunnable3(ImageFilterActivity activity) {
        this.activity = activity;
    }

    /**
     * Wraps finish() so that it can be posted as a Runnable.
     */
    public void run() {
        this.activity.finish();
    }
}
