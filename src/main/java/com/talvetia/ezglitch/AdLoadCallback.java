/*
 * Receives the camera-view events registered by AdButtonClickListener. An error or a stop puts the
 * owner's button back into an enabled "Cancel" state. A started preview hands the unlock work to
 * UnlockRunnable on the UI thread, unless the activity is already finishing.
 */
package com.talvetia.ezglitch;

import com.talvetia.ezglitch.utils.CameraViewListener;

class AdLoadCallback implements CameraViewListener {
    final AdButtonClickListener owner;

    AdLoadCallback(AdButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCameraError() {
        owner.button.setText("Cancel");
        owner.button.setEnabled(true);
    }

    @Override
    public void onCameraStopped() {
        owner.button.setText("Cancel");
        owner.button.setEnabled(true);
    }

    @Override
    public void onPreviewStarted() {
        if (owner.holder.activity.isFinishing()) return;
        owner.holder.activity.runOnUiThread(new UnlockRunnable(this));
    }
}
