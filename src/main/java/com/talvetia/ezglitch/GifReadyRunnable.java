/*
 * Finishes a GIF export on the UI thread, where VideoEncodeRunnable posts it. It closes that
 * task's dialog and opens the preview for the encoded GIF's absolute path.
 */
package com.talvetia.ezglitch;

import java.io.File;

class GifReadyRunnable implements Runnable {

    GifReadyRunnable(VideoEncodeRunnable task, File outputFile){
        this.task = task;
        this.outputFile = outputFile;
    }

    final VideoEncodeRunnable task;

    final File outputFile;

    public void run() {
        task.dialog.dismiss();
        this.task.activity.openPreview(outputFile.getAbsolutePath(), true);
    }
}
