/*
 * Unlocks the effect at the activity's lastIndex. It shows the effect's label in an upper-cased
 * toast, dismisses the dialog, refreshes that single adapter row, marks the work unsaved and
 * updates the locked layout.
 */
package com.talvetia.ezglitch;

import android.widget.Toast;

class EffectUnlockRunnable implements Runnable {

    final EffectUnlockListener owner;
    EffectUnlockRunnable(EffectUnlockListener owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.callback.clickListener.activity, (owner.callback.clickListener.activity.effects.get(owner.callback.clickListener.activity.lastIndex).getLabel() + " is unlocked!").toUpperCase(), Toast.LENGTH_SHORT).show();
        owner.callback.clickListener.activity.dialog.dismiss();
        // In ImageFilterEffectSelectListener, this flag being true while proUnlocked is false is
        // what sets saved, so clearing it makes later selections of this effect leave saved false.
        owner.callback.clickListener.activity.effects.get(owner.callback.clickListener.activity.lastIndex).setSettingsEnabled(false);
        owner.callback.clickListener.activity.effectAdapter.notifyItemChanged(owner.callback.clickListener.activity.lastIndex);
        owner.callback.clickListener.activity.saved = false;
        owner.callback.clickListener.activity.updateLockedLayout();
    }
}
