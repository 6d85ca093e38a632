/*
 * TimerTask whose run hands a CameraTickRunnable to the activity's UI thread, so the counter
 * changes off the Timer thread.
 */
package com.talvetia.ezglitch;

import java.util.TimerTask;

class CameraTickTimerTask extends TimerTask {
    final Camera2FilterActivity activity;
    CameraTickTimerTask(Camera2FilterActivity activityIn) {
        this.activity = activityIn;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new CameraTickRunnable(this));
    }
}
