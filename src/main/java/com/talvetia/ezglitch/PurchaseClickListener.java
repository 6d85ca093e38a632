/*
 * Starts the premium purchase on the camera activity, reached through the effect click listener.
 * It is attached to the unlock dialog's purchase area.
 */
package com.talvetia.ezglitch;

import android.view.View;

class PurchaseClickListener implements View.OnClickListener {
    final CameraEffectClickListener listener;

    PurchaseClickListener(CameraEffectClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.activity.purchasePremium();
    }
}
