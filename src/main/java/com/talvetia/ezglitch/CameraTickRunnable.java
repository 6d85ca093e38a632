/*
 * One recording tick on the UI thread: adds a second to the activity's recordingSeconds, then
 * calls toggleRecordingIndicator.
 */
package com.talvetia.ezglitch;

class CameraTickRunnable implements Runnable {
    final CameraTickTimerTask timerTask;

    CameraTickRunnable(CameraTickTimerTask timerTaskIn) {
        this.timerTask = timerTaskIn;
    }

    @Override
    public void run() {
        timerTask.activity.recordingSeconds = timerTask.activity.recordingSeconds + 1;
        timerTask.activity.toggleRecordingIndicator();
    }
}
