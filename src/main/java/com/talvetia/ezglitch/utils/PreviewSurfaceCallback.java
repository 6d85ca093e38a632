package com.talvetia.ezglitch.utils;

import android.view.SurfaceHolder;

/**
 * Ties the camera preview to the lifetime of the drawing surface.
 */
class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    final CameraView view;

    PreviewSurfaceCallback(CameraView cameraView) {
        view = cameraView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        // No camera yet, so nothing to attach.
        if (view.camera == null) {
            return;
        }

        // Any failure is swallowed, so the listener is notified only when the preview actually
        // started.
        try {
            view.camera.setPreviewDisplay(surfaceHolder);
            view.camera.startPreview();
            if (view.listener != null) {
                view.listener.onCameraReady(view.camera);
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The preview display is gone, so the camera is stopped with it.
        view.stopCamera();
    }
}
