/*
 * Mirrors the Camera2 reward callback for the photo editor, using callback.button and
 * callback.clickListener.activity. The unlock itself is done by EffectUnlockRunnable, which is
 * given this instance and run on the UI thread.
 */
package com.talvetia.ezglitch;

import com.talvetia.ezglitch.utils.CameraViewListener;

/**
 * Rewarded-ad callback of the photo editor's unlock dialog: a granted reward unlocks the effect at
 * lastIndex, and a failure makes the Cancel button usable again.
 */
class EffectUnlockListener implements CameraViewListener {
    final UnlockWatchAdListener callback;

    EffectUnlockListener(UnlockWatchAdListener callback) {
        this.callback = callback;
    }

    @Override
    public void onCameraError() {
        callback.button.setText("Cancel");
        callback.button.setEnabled(true);
    }

    @Override
    public void onCameraStopped() {
        callback.button.setText("Cancel");
        callback.button.setEnabled(true);
    }

    @Override
    public void onPreviewStarted() {
        // No unlock work is posted for an activity that is finishing.
        if (callback.clickListener.activity.isFinishing()) return;
        callback.clickListener.activity.runOnUiThread(new EffectUnlockRunnable(this));
    }
}
