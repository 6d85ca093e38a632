/*
 * Holds the Camera2 screen it was built for and calls its switchCamera() on the thread View clicks
 * arrive on; the clicked view is not read.
 */
package com.talvetia.ezglitch;

import android.view.View;

/**
 * Forwards every tap to the activity's camera switch and does nothing else.
 */
class Camera2SwitchCameraClickListener implements View.OnClickListener {
    final Camera2FilterActivity activity;
    Camera2SwitchCameraClickListener(Camera2FilterActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.switchCamera();
    }
}
