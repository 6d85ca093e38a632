/*
 * Forwards taps on a view to the camera activity it was built with, and holds no other state, so
 * one instance can serve any number of clicks.
 */
package com.talvetia.ezglitch;

import android.view.View;

/**
 * Calls switchCamera on the activity for every click.
 */
class SwitchCameraClickListener implements View.OnClickListener {
    final CameraFilterActivity activity;

    SwitchCameraClickListener(CameraFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.switchCamera();
    }
}
