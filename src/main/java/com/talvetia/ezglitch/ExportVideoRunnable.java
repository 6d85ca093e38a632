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
        if (!activity.app.getTempDir().exists()) {
            activity.app.ensureTempDir();
        }

        File target = new File(activity.app.getTempDir(), "EZGLITCH_TMP.mp4");
        File noAudioVideo = new File(activity.app.getTempDir(), "EZGLITCH_TMP_NO_AUD.mp4");
        File audioFile = new File(activity.app.getTempDir(), "EZGLITCH_TMP_AUDIO.aac");

        try {
            if (noAudioVideo.exists()) {
                noAudioVideo.delete();
            }
            if (audioFile.exists()) {
                audioFile.delete();
            }
            c.a.a.f.a.b_2 exporter = new c.a.a.f.a.b_2(activity.videoFile.getAbsolutePath(), activity.bitrate);
            exporter.a(effect);
            exporter.a(new ProgressCallback(this));
            exporter.a(noAudioVideo.getAbsolutePath());
            DialogUtils.runFFmpeg(activity, " -i " + activity.videoFile.getAbsolutePath() + " -vn -acodec copy -y " + audioFile.getAbsolutePath());
            Log.e("ffff", "audio file " + audioFile.exists());
            if (audioFile.exists()) {
                DialogUtils.runFFmpeg(activity, " -i " + noAudioVideo.getAbsolutePath() + " -i " + audioFile.getAbsolutePath() + " -af apad -map 0:v -map 1:a -c:v copy -shortest -y " + target.getAbsolutePath());
            } else {
                DialogUtils.copyFile(noAudioVideo, target);
            }
            activity.runOnUiThread(new StartPreviewRunnable(this));
        } catch (Exception e) {
            activity.onPurchaseInfo(e.getMessage());
            e.printStackTrace();
            activity.runOnUiThread(new CodecErrorRunnable(this));
        }
    }
}
