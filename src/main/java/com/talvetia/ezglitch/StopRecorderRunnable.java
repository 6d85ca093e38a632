/*
 * Calls stopRecording on the activity's cached recordable render, and does nothing if
 * RecordToggleListener never found one.
 */
package com.talvetia.ezglitch;

/**
 * Stops the recorder. Runs on its own thread, because stopping waits for the encoder to finish.
 */
class StopRecorderRunnable implements Runnable {
    final CameraFilterActivity activity;

    StopRecorderRunnable(CameraFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.recordFilter != null) activity.recordFilter.stopRecording();
    }
}
