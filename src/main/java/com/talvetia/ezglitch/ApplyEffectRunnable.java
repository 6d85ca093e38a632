/*
 * Takes the bitmap produced by the image activity's render pipeline and shows it as the preview.
 * When none comes back, it logs the failure and asks for a fresh frame capture instead.
 */
package com.talvetia.ezglitch;

import android.graphics.Bitmap;

class ApplyEffectRunnable implements Runnable {

    final ImageFilterActivity activity;

    ApplyEffectRunnable(ImageFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        Bitmap bitmap = activity.captureBitmap();
        if (bitmap == null) {
            activity.logError("[apply] render pipeline output = null");
            activity.captureFrame();
        } else {
            activity.setPreviewBitmap(bitmap);
        }
    }
}
