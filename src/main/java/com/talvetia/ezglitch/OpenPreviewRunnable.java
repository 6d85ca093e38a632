/*
 * Last step of the realtime export chain, run on the handler after PreviewDelayRunnable's delay.
 * It marks the preview as opened, starts PreviewVideoActivity, closes the processing dialog and
 * logs the effect's label.
 */
package com.talvetia.ezglitch;

import android.content.Intent;

class OpenPreviewRunnable implements Runnable {
    final PreviewDelayRunnable delayRunnable;

    OpenPreviewRunnable(PreviewDelayRunnable delayRunnable) {
        this.delayRunnable = delayRunnable;
    }

    @Override
    public void run() {
        delayRunnable.task.activity.previewOpened = true;
        delayRunnable.task.activity.startActivity(new Intent(delayRunnable.task.activity, PreviewVideoActivity.class));
        delayRunnable.task.activity.processingDialog.dismiss();
        delayRunnable.task.activity.logResultMade(delayRunnable.task.activity.currentEffect.getLabel());
    }
}
