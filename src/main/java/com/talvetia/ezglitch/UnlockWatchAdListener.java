/*
 * Tapping the watch-ad row relabels and disables the dialog's cancel button and schedules its
 * reset on the activity's handler. It then passes an EffectUnlockListener built from this object
 * to setCameraViewListener.
 */
package com.talvetia.ezglitch;

import android.view.View;
import android.widget.Button;

/**
 * Handles the watch-ad option in the photo editor's unlock dialog.
 */
class UnlockWatchAdListener implements View.OnClickListener {
    final UnlockDialogClickListener clickListener;
    final Button button;

    UnlockWatchAdListener(UnlockDialogClickListener clickListener, Button button) {
        this.clickListener = clickListener;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        button.setText("Loading Ad...");

        // Disabled to block repeat taps, and reset 5 seconds later whether or not the ad loads.
        button.setEnabled(false);
        // The posted runnable is not removed here, so it runs after 5 seconds even if the dialog
        // has closed by then.
        clickListener.activity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                button.setText("Cancel");
                button.setEnabled(true);
            }
        }, 5000);

        // The listener is given this object, so it can reach both button and clickListener.
        clickListener.activity.setCameraViewListener(new EffectUnlockListener(this));
    }
}
