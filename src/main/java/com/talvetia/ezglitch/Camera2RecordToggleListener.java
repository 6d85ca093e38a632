package com.talvetia.ezglitch;

import android.view.View;

class Camera2RecordToggleListener implements View.OnClickListener {
    final Camera2FilterActivity activity;
    Camera2RecordToggleListener(Camera2FilterActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // Nothing happens until videoRecorder is set on camera open. If isRecording() returns true recording
        // stops, otherwise it starts.
        if (activity.videoRecorder != null) {
            if (activity.videoRecorder.isRecording()) {
                activity.stopRecording();
            } else {
                activity.startRecording();
            }
        }
    }
}
