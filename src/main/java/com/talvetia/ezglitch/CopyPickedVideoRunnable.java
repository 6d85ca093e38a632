/*
 * Reads selectedMediaUri through the content resolver and writes it to selectedVideoFile; both are
 * set on MainActivity beforehand. The worker does the copy, and only dialog and recreate steps are
 * posted back.
 */
package com.talvetia.ezglitch;

import android.app.ProgressDialog;
import android.content.Intent;

import com.talvetia.ezglitch.utils.DialogUtils;

import java.io.IOException;

/**
 * Copies the picked media and then opens the effect screen. UI changes go through runOnUiThread,
 * so this can run off the UI thread.
 */
class CopyPickedVideoRunnable implements Runnable {
    final MainActivity activity;
    final ProgressDialog progressDialog;

    CopyPickedVideoRunnable(MainActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            // openInputStream can throw FileNotFoundException, an IOException, which lands in the
            // catch below.
            DialogUtils.copyToFile(activity.getContentResolver().openInputStream(activity.selectedMediaUri), activity.selectedVideoFile);
            // HideDialogRunnable is given this instance, through which it reaches progressDialog.
            activity.runOnUiThread(new HideDialogRunnable(this));
            Intent targetActivity = new Intent(activity, VideoEffectActivity.class);
            // The local copy's path is passed, not the picked Uri, so the editor reads the copied
            // file.
            targetActivity.putExtra("video_file", activity.selectedVideoFile.getAbsolutePath());
            activity.startActivity(targetActivity);
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the screen is rebuilt instead of opening the editor.
            activity.runOnUiThread(new RecreateRunnable(this));
        }
    }
}
