/*
 * One of three bitrate choices in the video export dialog; the 4M, 10M and 20M listeners differ
 * only in the value they store on VideoEffectActivity before starting the export.
 */
package com.talvetia.ezglitch;

import android.app.Dialog;
import android.view.View;

class Bitrate20MClickListener implements View.OnClickListener {
    final Dialog dialog;
    final VideoEffectActivity activity;

    Bitrate20MClickListener(VideoEffectActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Set before exportVideo() so the export uses 20,000,000. The dialog closes only after
        // exportVideo() returns.
        activity.bitrate = 20000000;
        activity.exportVideo();
        dialog.dismiss();
    }
}
