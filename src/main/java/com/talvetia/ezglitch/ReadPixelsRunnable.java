/*
 * Reads the whole GL surface into a bitmap and passes it to the UI thread through
 * ApplyBitmapRunnable. It must run on the GL thread, as captureFrame arranges, because it takes
 * the GL object from the EGL context current there. The bitmap it passes on may be null.
 */
package com.talvetia.ezglitch;

import android.graphics.Bitmap;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

class ReadPixelsRunnable implements Runnable {
    final ImageFilterActivity activity;

    ReadPixelsRunnable(ImageFilterActivity activityIn) {
        this.activity = activityIn;
    }

    @Override
    public void run() {
        EGL10 egl10 = (EGL10)EGLContext.getEGL();
        GL10 gl10 = (GL10)egl10.eglGetCurrentContext().getGL();
        // The read covers the full surface, from (0, 0) to its current width and height.
        Bitmap bitmap = activity.readBitmapFromGl(0, 0, activity.glSurfaceView.getWidth(), activity.glSurfaceView.getHeight(), gl10);
        this.activity.runOnUiThread(new ApplyBitmapRunnable(this, bitmap));
    }
}
