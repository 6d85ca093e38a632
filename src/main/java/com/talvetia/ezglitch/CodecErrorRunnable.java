/*
 * Shows a short toast saying the video or audio codec is unsupported, then dismisses the export
 * activity's processing dialog.
 */
package com.talvetia.ezglitch;

import android.widget.Toast;

class CodecErrorRunnable implements Runnable {
    final ExportVideoRunnable task;

    CodecErrorRunnable(ExportVideoRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.activity, "Video/Audio codec is not supported!", Toast.LENGTH_SHORT).show();
        task.activity.processingDialog.dismiss();
    }
}
