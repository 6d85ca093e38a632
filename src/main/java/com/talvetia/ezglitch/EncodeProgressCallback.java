/*
 * Handles camera view events for the button held by WatchAdClickListener2. An error or a stop puts
 * the button back to an enabled Cancel, while a started preview posts UnlockToastRunnable to the
 * UI thread to unlock the picked effect.
 */
package com.talvetia.ezglitch;

import com.talvetia.ezglitch.utils.CameraViewListener;

class EncodeProgressCallback implements CameraViewListener {
    final WatchAdClickListener2 holder;

    EncodeProgressCallback(WatchAdClickListener2 holder){
        this.holder = holder;
    }
    public void onCameraError() {
        this.holder.button.setText("Cancel");
        this.holder.button.setEnabled(true);
    }

    public void onCameraStopped() {
        this.holder.button.setText("Cancel");
        this.holder.button.setEnabled(true);
    }

    public void onPreviewStarted() {
        // Nothing is posted once the activity is finishing, so a closing screen is left untouched.
        if(this.holder.owner.activity.isFinishing()) {
            return;
        }
        this.holder.owner.activity.runOnUiThread(new UnlockToastRunnable(this));
    }
}
