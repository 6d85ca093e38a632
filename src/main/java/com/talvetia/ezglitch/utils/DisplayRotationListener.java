/*
 * Watches device orientation and restarts a CameraView's camera when the display has turned half a
 * turn from the rotation recorded at construction. The rate is passed to OrientationEventListener
 * as its sensor delay, and the same camera id is reopened on restart.
 */
package com.talvetia.ezglitch.utils;

import android.content.Context;
import android.view.Display;
import android.view.OrientationEventListener;

class DisplayRotationListener extends OrientationEventListener {
    final CameraView view;
    final int initialRotation;
    final Display display;
    final int cameraId;

    DisplayRotationListener(CameraView cameraView, Context context,
                            int rate, int initialDisplayRotation, Display display,
                            int cameraId) {
        super(context, rate);

        view = cameraView;
        initialRotation = initialDisplayRotation;
        this.display = display;
        this.cameraId = cameraId;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // restart the camera when the display is turned upside down
        if (Math.abs(initialRotation - display.getRotation()) == 2) {
            view.stopCamera();
            view.startCamera(cameraId);
        }
    }
}
