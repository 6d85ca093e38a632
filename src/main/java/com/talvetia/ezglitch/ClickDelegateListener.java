/*
 * Forwards a click to purchasePremium on the activity held by the owning
 * CameraEffectClickListener; the clicked view itself is ignored.
 */
package com.talvetia.ezglitch;

import android.view.View;

class ClickDelegateListener implements View.OnClickListener {
    final CameraEffectClickListener owner;

    ClickDelegateListener(CameraEffectClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.purchasePremium();
    }
}
