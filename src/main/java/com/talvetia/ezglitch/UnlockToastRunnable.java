/*
 * Completes an unlock on the UI thread for the effect at the activity's spareIndex. It shows a
 * toast, closes the unlock dialog and clears the entry's settingsEnabled gate. It then redraws
 * that row and clears the locked state.
 */
package com.talvetia.ezglitch;

import android.app.Activity;
import android.widget.Toast;

class UnlockToastRunnable implements Runnable {
    UnlockToastRunnable(EncodeProgressCallback holder){
        this.holder = holder;
    }
    final EncodeProgressCallback holder;

    /**
     * Unlocks the effect at spareIndex, the one last picked in EffectSelectHandler.
     */
    public void run() {
        Activity activity = holder.holder.owner.activity;
        // A label of BLIND gives the toast text BLIND IS UNLOCKED!, since the whole string is
        // upper-cased.
        String label = this.holder.holder.owner.activity.effects.get(this.holder.holder.owner.activity.spareIndex).getLabel();
        Toast.makeText(activity, (label + " is unlocked!").toUpperCase(), Toast.LENGTH_SHORT).show();
        this.holder.holder.owner.activity.unlockDialog.dismiss();
        // With settingsEnabled false, EffectSelectHandler computes locked false for this entry
        // from now on, even without pro.
        this.holder.holder.owner.activity.effects.get(this.holder.holder.owner.activity.spareIndex).setSettingsEnabled(false);
        // Only this one adapter row is redrawn, so the list shows the changed entry.
        this.holder.holder.owner.activity.effectAdapter.notifyItemChanged(this.holder.holder.owner.activity.spareIndex);
        this.holder.holder.owner.activity.locked = false;
        // locked is cleared before updateLockView, so the view reflects the unlock.
        this.holder.holder.owner.activity.updateLockView();
    }
}
