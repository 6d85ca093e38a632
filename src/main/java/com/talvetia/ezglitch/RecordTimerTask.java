/*
 * Counts elapsed recording seconds for CameraFilterActivity: each run posts a Runnable that
 * increments recordSeconds and redraws the duration text.
 */
package com.talvetia.ezglitch;

import java.util.TimerTask;

/**
 * Ticks once a second while recording. Fires on the Timer's own thread, so the count and the
 * duration text are updated on the UI thread.
 */
class RecordTimerTask extends TimerTask {
    final CameraFilterActivity activity;

    RecordTimerTask(CameraFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the UI thread changes this count, the same thread on which
                // ResetRecordRunnable sets it back to zero.
                activity.recordSeconds = activity.recordSeconds + 1;
                activity.updateDurationText();
            }
        });
    }
}
