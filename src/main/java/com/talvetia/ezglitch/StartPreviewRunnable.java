/*
 * Completes the export flow on the activity: sets previewOpened, launches PreviewVideoActivity,
 * dismisses the processing dialog, and logs the current effect's label.
 */
package com.talvetia.ezglitch;

import android.content.Intent;

class StartPreviewRunnable implements Runnable {
    final ExportVideoRunnable task;

    StartPreviewRunnable(ExportVideoRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.previewOpened = true;
        task.activity.startActivity(new Intent(task.activity, PreviewVideoActivity.class));
        task.activity.processingDialog.dismiss();
        task.activity.logResultMade(task.activity.currentEffect.getLabel());
    }
}
