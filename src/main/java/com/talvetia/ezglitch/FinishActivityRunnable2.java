package com.talvetia.ezglitch;

class FinishActivityRunnable2 implements Runnable {
    final VideoEffectActivity activity;

    FinishActivityRunnable2(VideoEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
