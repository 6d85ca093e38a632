/*
 * Switches the video editor into realtime mode when the touch choice is tapped, then closes the
 * mode dialog and rebuilds the pipeline.
 */
package com.talvetia.ezglitch;

import android.app.Dialog;
import android.view.View;

/**
 * The "touch" choice of the mode dialog: the effect is applied while the video plays and is
 * recorded as it is shown; the pipeline is rebuilt for it.
 */
class TouchModeClickListener implements View.OnClickListener {
    final VideoEffectActivity activity;
    final Dialog dialog;

    TouchModeClickListener(VideoEffectActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before reloadPipeline so the rebuilt pipeline sees realtime mode, and
        // VideoTouchListener reads it to start recording on the first touch.
        activity.realtime = true;
        dialog.dismiss();
        activity.reloadPipeline();
    }
}
