/*
 * Tapping this choice switches the video screen out of realtime mode.
 */
package com.talvetia.ezglitch;

import android.app.Dialog;
import android.view.View;

/**
 * The "all video" choice of the mode dialog: the effect is applied to the whole video on export;
 * the pipeline is rebuilt for it.
 */
class AllVideoModeClickListener implements View.OnClickListener {
    final VideoEffectActivity activity;
    final Dialog dialog;

    AllVideoModeClickListener(VideoEffectActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Must be set before reloadPipeline, because BuildPipelineRunnable reads realtime to
        // decide whether the new pipeline records.
        activity.realtime = false;
        dialog.dismiss();
        activity.reloadPipeline();
    }
}
