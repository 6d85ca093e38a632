/*
 * Finds the first effect flagged as selected and shows the unlock dialog only when that effect
 * still has settings enabled. It does nothing once the activity is finishing.
 */
package com.talvetia.ezglitch;

class DialogCheckRunnable implements Runnable {
    final FilterItemClickListener holder;

    DialogCheckRunnable(FilterItemClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.activity.isFinishing()) return;
        // Stays -1 when no effect is flagged, including on an empty list, so no dialog appears.
        int flagIndex = -1;
        for (int j = 0; j < holder.activity.effects.size(); ++j) {
            EffectType effectType = holder.activity.effects.get(j);
            if (effectType.isFlagged()) {
                flagIndex = j;
                break;
            }
        }
        if (flagIndex > -1 && holder.activity.effects.get(flagIndex).isSettingsEnabled()) {
            holder.activity.unlockDialog.show();
        }
    }
}
