/*
 * Background export for the non-realtime mode. It renders the source video through the given
 * GlitchRenderer into a silent temp MP4 at the activity's bitrate. ffmpeg then pulls the source's
 * audio track out, and the two are muxed into the final temp file; when there is no audio, the
 * silent video is copied instead. Success posts StartPreviewRunnable to the UI thread, and any
 * exception is logged and posts CodecErrorRunnable.
 */
package com.talvetia.ezglitch;

import android.util.Log;

import com.talvetia.ezglitch.effects.GlitchRenderer;
import com.talvetia.ezglitch.utils.DialogUtils;

import java.io.File;

class ExportVideoRunnable implements Runnable {
    final VideoEffectActivity activity;
    final GlitchRenderer effect;

    ExportVideoRunnable(VideoEffectActivity activity, GlitchRenderer effect) {
        this.activity = activity;
        this.effect = effect;
    }

    @Override
    public void run() {
        // All three temp files live in this directory, so it must exist before OffscreenVideo or
        // ffmpeg write into it.
        if (!TempFolder.getTempDirectory().exists()) {
            TempFolder.getTempDirectory().mkdirs();
        }

        File target = new File(TempFolder.getTempDirectory(), "EZGLITCH_TMP.mp4");
        File noAudioVideo = new File(TempFolder.getTempDirectory(), "EZGLITCH_TMP_NO_AUD.mp4");
        File audioFile = new File(TempFolder.getTempDirectory(), "EZGLITCH_TMP_AUDIO.aac");

        try {
            // Outputs left by an earlier run are removed, so the audioFile.exists() check below
            // reflects only this run.
            if (noAudioVideo.exists()) {
                noAudioVideo.delete();
            }
            if (audioFile.exists()) {
                audioFile.delete();
            }
            cn.ezandroid.ezfilter.video.offscreen.OffscreenVideo exporter = new cn.ezandroid.ezfilter.video.offscreen.OffscreenVideo(activity.videoFile.getAbsolutePath(), activity.bitrate);
            exporter.addFilterRender(effect);
            exporter.setVideoRenderListener(new ProgressCallback(this));
            exporter.save(noAudioVideo.getAbsolutePath());
            try {
                DialogUtils.runFfmpegCommand(activity, " -i " + activity.videoFile.getAbsolutePath() + " -vn -acodec copy -y " + audioFile.getAbsolutePath());
            } catch (Exception e) {
                // ffmpeg fails on a source without sound: no audio file, so the silent video is copied below
            }
            Log.e("ffff", "audio file " + audioFile.exists());
            if (audioFile.exists()) {
                // -c:v copy keeps the rendered video stream unchanged. apad extends the audio with
                // silence, and -shortest stops at the shorter stream, so the output lasts exactly
                // as long as the video.
                DialogUtils.runFfmpegCommand(activity, " -i " + noAudioVideo.getAbsolutePath() + " -i " + audioFile.getAbsolutePath() + " -af apad -map 0:v -map 1:a -c:v copy -shortest -y " + target.getAbsolutePath());
            } else {
                DialogUtils.copyFile(noAudioVideo, target);
            }
            activity.runOnUiThread(new StartPreviewRunnable(this));
        } catch (Exception e) {
            activity.logError(e.getMessage());
            e.printStackTrace();
            activity.runOnUiThread(new CodecErrorRunnable(this));
        }
    }
}
