/*
 * Receives a file the user picked and opens the matching editor. Images go to ImageFilterActivity
 * with their absolute path under "selected_image_path", and videos go to VideoEffectActivity under
 * "video_file". The image check runs first, so a file both checks accept opens the image screen; a
 * file neither accepts opens nothing.
 */
package com.talvetia.ezglitch;

import android.content.Intent;

import com.talvetia.ezglitch.utils.FileResultListener;

import java.io.File;

class MediaPickListener implements FileResultListener {
    final MainActivity activity;

    MediaPickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileReady(File file) {
        if (activity.isImageFile(file)) {
            Intent targetActivity = new Intent(activity, ImageFilterActivity.class);
            targetActivity.putExtra("selected_image_path", file.getAbsolutePath());
            activity.startActivity(targetActivity);
        } else if (activity.isVideoFile(file)) {
            Intent targetActivity = new Intent(activity, VideoEffectActivity.class);
            targetActivity.putExtra("video_file", file.getAbsolutePath());
            activity.startActivity(targetActivity);
        }
    }
}
