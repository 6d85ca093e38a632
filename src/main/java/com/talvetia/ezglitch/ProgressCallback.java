/*
 * Converts each rendered frame's timestamp into an export percentage and posts it to the UI thread
 * for the progress dialog.
 */
package com.talvetia.ezglitch;

class ProgressCallback implements cn.ezandroid.ezfilter.video.offscreen.OffscreenVideo.IVideoRenderListener {
    final ExportVideoRunnable task;

    ProgressCallback(ExportVideoRunnable task) {
        this.task = task;
    }

    @Override
    public void onFrameDraw(long time) {
        // time is in nanoseconds, so 5,000,000,000 gives 5 s. With videoDuration 20, the percent
        // is 5 * 100 / 20 = 25.
        float progressTimeSeconds = time * 1.0f / 1000000000;
        // A zero or negative duration skips the update, which avoids dividing by zero.
        if (task.activity.videoDuration > 0) {
            int percent = (int) (progressTimeSeconds * 100 / task.activity.videoDuration);
            task.activity.runOnUiThread(new ProgressTextRunnable(this, percent));
        }
    }
}
