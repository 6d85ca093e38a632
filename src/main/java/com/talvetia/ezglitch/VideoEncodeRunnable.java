/*
 * Turns the saved temp JPEG frames into the export file by running ffmpeg arguments through
 * DialogUtils.runFfmpegCommand, then hands the result to the UI thread. outputFormat 0 builds a
 * GIF in two passes; any other value builds an MP4 in one. Both read the frame sequence at 10
 * frames per second.
 */
package com.talvetia.ezglitch;

import android.app.Dialog;

import com.talvetia.ezglitch.utils.DialogUtils;

import java.io.File;

class VideoEncodeRunnable implements Runnable {
    final ManualGifActivity activity;

    final Dialog dialog;

    VideoEncodeRunnable(ManualGifActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void run() {
        try {
            File file;
            String command;
            if (this.activity.outputFormat == 0) {
                // palette.png holds the colour palette built from all frames; the GIF pass reads
                // it, so palettegen must run first.
                File paletteFile = new File(TempFolder.getTempDirectory(), "palette.png");
                // %d is the ffmpeg image-sequence placeholder, so temp_gif_0.jpg, temp_gif_1.jpg
                // and onward are read as one input.
                file = new File(TempFolder.getTempDirectory(), "temp_gif_%d.jpg");
                // -y lets ffmpeg overwrite files left by an earlier export without asking.
                command = " -i " + file.getAbsolutePath() + " -vf palettegen -y " + paletteFile.getAbsolutePath();
                DialogUtils.runFfmpegCommand(this.activity, command);
                File gifFile = new File(TempFolder.getTempDirectory(), "EZGLITCH_TMP_GIF.gif");
                // Frames and palette are given as two inputs, and paletteuse maps each frame onto
                // that palette; 30 saved frames at 10 per second give a 3-second GIF.
                command = " -framerate 10 -i " + new File(TempFolder.getTempDirectory(), "temp_gif_%d.jpg").getAbsolutePath() + " -i " + paletteFile.getAbsolutePath() + " -lavfi paletteuse -y " + gifFile.getAbsolutePath();
                DialogUtils.runFfmpegCommand(this.activity, command);
                this.activity.runOnUiThread(new GifReadyRunnable(this, gifFile));
            } else {
                file = new File(TempFolder.getTempDirectory(), "EZGLITCH_TMP.mp4");
                // Encodes the same frame sequence at 10 per second into EZGLITCH_TMP.mp4 with no
                // palette step.
                command = " -framerate 10 -i " + new File(TempFolder.getTempDirectory(), "temp_gif_%d.jpg").getAbsolutePath() + " -y " + file.getAbsolutePath();
                DialogUtils.runFfmpegCommand(this.activity, command);
                this.activity.runOnUiThread(new VideoReadyRunnable(this));
            }
        } catch (Exception exception) {
            // A failure in either branch shows an error toast, and no ready runnable is posted.
            DialogUtils.showErrorToast(this.activity);
        }
    }
}
