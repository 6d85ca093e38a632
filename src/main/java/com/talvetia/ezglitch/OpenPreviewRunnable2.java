package com.talvetia.ezglitch;

import android.app.Activity;
import android.content.Intent;

class OpenPreviewRunnable2 implements Runnable {
    final VideoEncodeRunnable holder;

    OpenPreviewRunnable2(VideoEncodeRunnable holder) {
        this.holder = holder;
    }

    public void run() {
        holder.dialog.dismiss();
        Activity activity = holder.activity;
        // No extras are attached, unlike GifReadyRunnable, which passes the output path.
        activity.startActivity(new Intent(activity, PreviewVideoActivity.class));
    }
}
