/*
 * Runs on the UI thread after ProcessVideoRunnable succeeds and schedules OpenPreviewRunnable 2000
 * ms later on the activity's handler.
 */
package com.talvetia.ezglitch;

class PreviewDelayRunnable implements Runnable {
    final ProcessVideoRunnable task;

    PreviewDelayRunnable(ProcessVideoRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.handler.postDelayed(new OpenPreviewRunnable(this), 2000);
    }
}
