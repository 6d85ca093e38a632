/*
 * Ties the camera preview to the CameraView's surface. Each size or format change points the open
 * camera at the holder and starts the preview, and destroying the surface stops the camera.
 * Creation itself is ignored, since surfaceChanged follows it.
 */
package com.talvetia.ezglitch.utils;

import android.view.SurfaceHolder;

class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    final CameraView view;

    PreviewSurfaceCallback(CameraView cameraView) {
        view = cameraView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // The camera opens asynchronously in OpenCameraTask, so the surface can be ready before
        // the camera is.
        if (view.camera == null) {
            return;
        }

        // The listener hears of the preview's start, or that the camera is unavailable when it
        // fails to start.
        try {
            view.camera.setPreviewDisplay(surfaceHolder);
            view.camera.startPreview();
            if (view.listener != null) {
                view.listener.onCameraReady(view.camera);
            }
        } catch (Exception e) {
            if (view.listener != null) {
                view.listener.onCameraUnavailable();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Without a surface the preview cannot continue, so the camera is stopped and released
        // through the view.
        view.stopCamera();
    }
}
