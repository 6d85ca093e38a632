/*
 * Background finish for the realtime mode. It reads the recorded video from tempNoAudioPath(), so
 * it first waits until the activity's encoder reports it is no longer recording. ffmpeg then
 * extracts the source audio and muxes it onto that recording; when no audio file results, the
 * recording is copied to the target as is. Success posts PreviewDelayRunnable and failure posts
 * CodecErrorRunnable2, both on the UI thread.
 */
package com.talvetia.ezglitch;

import com.talvetia.ezglitch.utils.DialogUtils;

import java.io.File;

class ProcessVideoRunnable implements Runnable {
    final VideoEffectActivity activity;

    ProcessVideoRunnable(VideoEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Without an encoder there is no recording to finish, so the user is told and the thread
        // ends.
        if (activity.encoder == null) {
            DialogUtils.showEncoderMissing(activity);
            return;
        }
        // wait until the encoder has finished writing
        while (activity.encoder.isRecording()) {
        }
        try {
            File noAudioVideo = new File(activity.tempNoAudioPath());
            File audioFile = new File(TempFolder.getTempDirectory(), "EZGLITCH_TMP_AUDIO.aac");
            File target = new File(TempFolder.getTempDirectory(), "EZGLITCH_TMP.mp4");
            // Deleted first so that audioFile.exists() below only sees audio extracted in this
            // run.
            audioFile.delete();
            try {
                DialogUtils.runFfmpegCommand(activity, " -i " + activity.videoFile.getAbsolutePath() + " -vn -acodec copy -y " + audioFile.getAbsolutePath());
            } catch (Exception e) {
                // ffmpeg fails on a source without sound: no audio file, so the silent video is copied below
            }
            if (audioFile.exists()) {
                // Same mux as the offline export: the video stream is copied, the audio is padded
                // with silence, and -shortest ends the output at the video's length.
                DialogUtils.runFfmpegCommand(activity, " -i " + noAudioVideo.getAbsolutePath() + " -i " + audioFile.getAbsolutePath() + " -af apad -map 0:v -map 1:a -c:v copy -shortest -y " + target.getAbsolutePath());
            } else {
                DialogUtils.copyFile(noAudioVideo, target);
            }
            activity.runOnUiThread(new PreviewDelayRunnable(this));
        } catch (Exception e) {
            activity.logError(e.getMessage());
            e.printStackTrace();
            activity.runOnUiThread(new CodecErrorRunnable2(this));
        }
    }
}
