/*
 * index is fixed per button and indexes both effectSettings and buttons, so it must lie within
 * both arrays. Editing in the panel after a tap changes only the tapped frame's slot.
 */
package com.talvetia.ezglitch;

import android.view.View;

/**
 * Selects one of the ten GIF frames. The frame's settings slot becomes the effect's live settings,
 * so panel changes are stored in that frame; an empty slot starts as a copy of the nearest earlier
 * frame.
 */
class FrameSelectClickListener implements View.OnClickListener {
    final ManualGifActivity activity;
    final int index;

    FrameSelectClickListener(ManualGifActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (activity.effectSettings[index] == null) {
            // Slot 0 is always set (setupButtons), so the search ends there at the latest.
            int i = index - 1;
            // Example: only slots 0 and 3 are set and frame 5 is tapped. Slot 4 is null and slot 3
            // is set, so slot 5 starts as a copy of slot 3.
            while (activity.effectSettings[i] == null) {
                i--;
            }
            activity.effectSettings[index] = activity.effectSettings[i].copy();
        }
        // Order matters: the effect takes the slot, the renderer gets its values, the panel is
        // rebuilt from it, and then a redraw is requested with them.
        activity.selectedEffect.setSettings(activity.effectSettings[index]);
        activity.effectRenderer.applySettings(activity.selectedEffect.getSettings());
        activity.updateEffectControls(activity.selectedEffect.getSettings());
        // Only the tapped button is shown as selected.
        for (int i = 0; i < activity.buttons.length; i++) {
            activity.buttons[i].setSelected(i == index);
        }
        activity.mRenderView.requestRender();
    }
}
