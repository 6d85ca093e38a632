package com.talvetia.ezglitch;

import android.app.Activity;
import android.content.Intent;

class OpenPreviewRunnable2 implements Runnable {
    final VideoEncodeRunnable task;

    OpenPreviewRunnable2(VideoEncodeRunnable task) {
        this.task = task;
    }

    public void run() {
        task.dialog.dismiss();
        Activity activity = task.activity;
        // No extras are attached, unlike GifReadyRunnable, which passes the output path.
        activity.startActivity(new Intent(activity, PreviewVideoActivity.class));
    }
}
