package com.talvetia.ezglitch;

import android.view.View;

/**
 * Calls switchCamera on the activity for every click.
 */
class CameraFilterClickListener implements View.OnClickListener {
    final CameraFilterActivity activity;

    CameraFilterClickListener(CameraFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.switchCamera();
    }
}
