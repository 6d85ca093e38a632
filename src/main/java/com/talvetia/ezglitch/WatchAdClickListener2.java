/*
 * Runs the watch-ad flow for the video editor. It relabels and disables the cancel button, posts
 * ResetCancelButtonRunnable, then passes an EncodeProgressCallback built from this object to
 * setCameraViewListener.
 */
package com.talvetia.ezglitch;

import android.view.View;
import android.widget.Button;

/**
 * Handles the watch-ad option in the video editor's unlock dialog.
 */
class WatchAdClickListener2 implements View.OnClickListener {
    final UnlockDialogClickListener2 owner;
    final Button button;

    WatchAdClickListener2(UnlockDialogClickListener2 owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        button.setText("Loading Ad...");

        // Disabled to block repeat taps. ResetCancelButtonRunnable is posted to run 5 seconds
        // later, whether or not the ad loads.
        button.setEnabled(false);
        owner.activity.handler.postDelayed(new ResetCancelButtonRunnable(this), 5000);

        // The callback is given this object, so it can reach owner and button.
        owner.activity.setCameraViewListener(new EncodeProgressCallback(this));
    }
}
