/*
 * Handles the unlock dialog's watch-ad tap. It relabels and disables the button it was given,
 * posts ResetAdButtonRunnable to run five seconds later, and registers an ad callback on the
 * camera activity.
 */
package com.talvetia.ezglitch;

import android.view.View;
import android.widget.Button;

class WatchAdClickListener implements View.OnClickListener {
    final CameraEffectClickListener clickListener;
    final Button adButton;
    final int effectIndex;

    WatchAdClickListener(CameraEffectClickListener clickListener, Button adButton, int effectIndex) {
        this.clickListener = clickListener;
        this.adButton = adButton;
        this.effectIndex = effectIndex;
    }

    @Override
    public void onClick(View v) {

        // The button handed in as adButton is the dialog's cancel button, so it cannot dismiss the
        // dialog while the ad loads.
        adButton.setText("Loading Ad...");

        adButton.setEnabled(false);
        clickListener.activity.handler.postDelayed(new ResetAdButtonRunnable(this), 5000);

        clickListener.activity.setCameraViewListener(new AdLoadedCallback(this));
    }
}
