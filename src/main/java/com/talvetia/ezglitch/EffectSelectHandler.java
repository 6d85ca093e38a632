/*
 * Reacts to a tap in the effect list by recording the position, deciding whether the chosen effect
 * is locked, refreshing the lock view and then selecting the effect.
 */
package com.talvetia.ezglitch;

import com.talvetia.ezglitch.adapter.EffectAdapter;

class EffectSelectHandler implements EffectAdapter.OnItemClickListener {
    final VideoEffectActivity activity;

    EffectSelectHandler(VideoEffectActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(int position) {
        // spareIndex is kept so UnlockToastRunnable later knows which entry to unlock.
        activity.spareIndex = position;
        // Without pro, an entry declared with settingsEnabled true, such as EFFECT_TYPE_BLIND,
        // gives locked true; with pro unlocked, every tap gives false.
        if (!BaseEffectActivity.proUnlocked && (activity.effects.get(position)).isSettingsEnabled()) {
            activity.locked = true;
        } else {
            activity.locked = false;
        }
        // The lock view is refreshed before selectEffect runs, so it already shows the new locked
        // value.
        activity.updateLockView();
        this.activity.selectEffect(position, true);
    }
}
