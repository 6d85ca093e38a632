/*
 * Reaches the activity and context through owner, the CameraEffectClickListener that built the
 * dialog.
 */
package com.talvetia.ezglitch;

import android.view.View;

/**
 * Cancel in the Camera2 unlock dialog: goes back to the last chosen effect and closes the dialog.
 */
class CancelClickListener implements View.OnClickListener {
    final CameraEffectClickListener owner;

    CancelClickListener(CameraEffectClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // selectedEffectIndex is reselected with true, which replaces the locked preview.
        owner.activity.selectEffect(owner.context, owner.activity.selectedEffectIndex, true);
        // Clears the flag as the reward path in AdLoadedCallback does.
        owner.activity.isExporting = false;
        owner.activity.dialog.dismiss();
    }
}
