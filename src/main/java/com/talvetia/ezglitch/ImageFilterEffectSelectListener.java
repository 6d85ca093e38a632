/*
 * Handles a tap on an effect in the image editor: it records the position, derives saved,
 * refreshes the locked layout and only then selects the effect.
 */
package com.talvetia.ezglitch;

import com.talvetia.ezglitch.adapter.EffectAdapter;

class ImageFilterEffectSelectListener implements EffectAdapter.OnItemClickListener {
    final ImageFilterActivity activity;
    ImageFilterEffectSelectListener(ImageFilterActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(int position) {
        activity.lastIndex = position;
        // saved is true only when pro is not unlocked and the effect's settings flag is set; with
        // proUnlocked true it is false for every effect.
        if(!BaseEffectActivity.proUnlocked && activity.effects.get(position).isSettingsEnabled())
            activity.saved = true;
        else
            activity.saved = false;
        activity.updateLockedLayout();
        activity.selectEffect(position, true);
    }
}
