/*
 * RecordToggleListener reads a hidden mProgressRecord as not recording, so after this runs the
 * next record tap starts a new recording. recordSeconds is zeroed along with the text, so
 * RecordTimerTask's next tick shows one second.
 */
package com.talvetia.ezglitch;

import android.view.View;

/**
 * Puts the record controls back as onResume leaves them: progress hidden, camera buttons shown and
 * the duration back at 00:00. Touches views, so it runs on the UI thread.
 */
class ResetRecordRunnable implements Runnable {
    final CameraFilterActivity activity;

    ResetRecordRunnable(CameraFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mProgressRecord.setVisibility(View.GONE);
        activity.mRotateCameraButton.setVisibility(View.VISIBLE);
        activity.mMicButton.setVisibility(View.VISIBLE);
        activity.mFlashButton.setVisibility(View.VISIBLE);
        activity.recordSeconds = 0;
        activity.mDurationText.setText("00:00");
    }
}
