/*
 * Runs on the UI thread with the bitmap that ReadPixelsRunnable read from the GL surface, and
 * installs it as the preview through setPreviewBitmap. A null bitmap, which readBitmapFromGl
 * returns when the read throws GLException, is logged and reported with a short error toast
 * instead.
 */
package com.talvetia.ezglitch;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.talvetia.zglitch.R;

class ApplyBitmapRunnable implements Runnable {
    final ReadPixelsRunnable readTask;
    final Bitmap bitmap;

    ApplyBitmapRunnable(ReadPixelsRunnable readTaskIn, Bitmap bitmapIn) {
        this.readTask = readTaskIn;
        this.bitmap = bitmapIn;
    }

    @Override
    public void run() {
        if (this.bitmap != null) {
            readTask.activity.setPreviewBitmap(this.bitmap);
            return;
        }

        readTask.activity.logError("[apply] mRenderView.queueEvent = null");
        Toast.makeText(readTask.activity, R.string.text_an_error, Toast.LENGTH_SHORT).show();
    }
}
