package com.talvetia.ezglitch;

import java.io.File;

class GifReadyRunnable implements Runnable {

    GifReadyRunnable(VideoEncodeRunnable holder, File outputFile){
        this.holder = holder;
        this.outputFile = outputFile;
    }

    final VideoEncodeRunnable holder;

    final File outputFile;

    /**
     * Closes the processing dialog, then opens the preview with the finished GIF's absolute path.
     */
    public void run() {
        holder.dialog.dismiss();
        this.holder.activity.openPreview(outputFile.getAbsolutePath(), true);
    }
}
