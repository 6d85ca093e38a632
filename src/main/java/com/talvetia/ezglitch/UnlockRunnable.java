/*
 * UI-thread step after AdLoadCallback sees the preview start. It closes the unlock dialog, clears
 * both pending flags and turns off settingsEnabled for the effect at the owning button's index;
 * that flag is the one DialogCheckRunnable reads before showing the dialog. It then refreshes that
 * row, selects the effect and toasts its label.
 */
package com.talvetia.ezglitch;

import android.widget.Toast;

class UnlockRunnable implements Runnable {
    final AdLoadCallback outer;

    UnlockRunnable(AdLoadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.owner.holder.activity.unlockDialog.dismiss();
        outer.owner.holder.activity.unlockDialogShowing = false;
        outer.owner.holder.activity.unlockPending = false;
        outer.owner.holder.activity.effects.get(outer.owner.index).setSettingsEnabled(false);
        outer.owner.holder.activity.effectAdapter.notifyItemChanged(outer.owner.index);
        outer.owner.holder.activity.selectEffect(outer.owner.holder.context, outer.owner.index, true);
        Toast.makeText(outer.owner.holder.activity, "Filter " + outer.owner.holder.activity.effects.get(outer.owner.index).getLabel() + " is unlocked!", Toast.LENGTH_SHORT).show();
    }
}
