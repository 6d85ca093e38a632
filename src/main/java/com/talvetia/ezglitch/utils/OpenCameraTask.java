/*
 * Opens a camera by id on a background thread, then hands it to a CameraView on the UI thread. It
 * reads and writes the view's fields directly. If the view was stopped meanwhile, the new camera
 * is released. A failed open is retried through startCamera up to three times before
 * onCameraUnavailable. After success it may configure the camera, then sets the display
 * orientation and sets up the preview once a preview width is known.
 */
package com.talvetia.ezglitch.utils;

import android.content.Context;
import android.hardware.Camera;
import android.os.AsyncTask;

class OpenCameraTask extends AsyncTask<Void, Void, Camera> {
    final CameraView view;
    final int cameraId;

    OpenCameraTask(CameraView cameraView, int id) {
        super();
        view = cameraView;
        cameraId = id;
    }

    @Override
    protected Camera doInBackground(Void... voids) {
        // A view that already holds a camera gets null here, which the null branch below ignores
        // because view.camera is set.
        if (view.camera != null) {
            return null;
        }

        try {
            // Camera.open throws a RuntimeException when the camera is busy or fails, turned into
            // null for the retry logic.
            return Camera.open(cameraId);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Camera camera) {
        if (!view.started) {
            if (camera != null) {
                camera.release();
            }
            return;
        }

        if (camera == null) {
            // retry opening the camera a few times before reporting the failure
            if (view.listener != null && view.camera == null) {
                if (view.retryCount < 3) {
                    view.started = false;
                    view.startCamera(cameraId);
                    view.retryCount++;
                } else {
                    view.listener.onCameraUnavailable();
                }
            }
            return;
        }

        // A successful open resets the count, so later failures again get three retries.
        view.retryCount = 0;
        view.camera = camera;

        Context context = view.getContext();
        if (context == null) {
            view.stopCamera();
            return;
        }

        if (view.configureOnOpen) {
            view.configureCamera(context, cameraId);
        }

        view.displayOrientation = CameraView.computeDisplayOrientation(context, cameraId);

        if (view.previewWidth > 0) {
            CameraView.setupPreview(view, context);
        }
    }
}
