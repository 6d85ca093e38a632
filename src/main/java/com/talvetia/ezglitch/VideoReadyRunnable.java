/*
 * Ends the step held by a VideoEncodeRunnable: it dismisses that task's dialog, then opens
 * PreviewVideoActivity from the task's activity.
 */
package com.talvetia.ezglitch;

import android.app.Activity;
import android.content.Intent;

class VideoReadyRunnable implements Runnable {
    final VideoEncodeRunnable task;

    VideoReadyRunnable(VideoEncodeRunnable task) {
        this.task = task;
    }

    public void run() {
        // The dialog is dismissed before the new activity starts, so it is not left on the screen
        // being covered.
        task.dialog.dismiss();
        Activity activity = task.activity;
        // No extras are attached, unlike GifReadyRunnable, which passes the output path.
        activity.startActivity(new Intent(activity, PreviewVideoActivity.class));
    }
}
