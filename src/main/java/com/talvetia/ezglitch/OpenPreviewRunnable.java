package com.talvetia.ezglitch;

import android.content.Intent;

class OpenPreviewRunnable implements Runnable {
    final PreviewDelayRunnable owner;

    OpenPreviewRunnable(PreviewDelayRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.activity.previewOpened = true;
        owner.owner.activity.startActivity(new Intent(owner.owner.activity, PreviewVideoActivity.class));
        owner.owner.activity.processingDialog.dismiss();
        owner.owner.activity.onNoticeShown(owner.owner.activity.currentEffect.getLabel());
    }
}
