package com.talvetia.ezglitch;

import android.content.Intent;

class StartPreviewRunnable implements Runnable {
    final ExportVideoRunnable holder;

    StartPreviewRunnable(ExportVideoRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Set before the preview starts. currentEffect must be non-null for the last step.
        holder.activity.previewOpened = true;
        holder.activity.startActivity(new Intent(holder.activity, PreviewVideoActivity.class));
        holder.activity.processingDialog.dismiss();
        holder.activity.onNoticeShown(holder.activity.currentEffect.getLabel());
    }
}
