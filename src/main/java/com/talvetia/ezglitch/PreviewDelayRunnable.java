package com.talvetia.ezglitch;

class PreviewDelayRunnable implements Runnable {
    final ProcessVideoRunnable owner;

    PreviewDelayRunnable(ProcessVideoRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.handler.postDelayed(new OpenPreviewRunnable(this), 2000);
    }
}
