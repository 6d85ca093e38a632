/*
 * Runs on the UI thread when ProcessVideoRunnable's audio merge fails: it toasts that the codec is
 * unsupported and dismisses the processing dialog.
 */
package com.talvetia.ezglitch;

import android.widget.Toast;

class CodecErrorRunnable2 implements Runnable {
    final ProcessVideoRunnable task;

    CodecErrorRunnable2(ProcessVideoRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.activity, "Video/Audio codec is not supported!", Toast.LENGTH_SHORT).show();
        task.activity.processingDialog.dismiss();
    }
}
