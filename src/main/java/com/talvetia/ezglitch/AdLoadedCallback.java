/*
 * Reaches all of its state through owner: owner.adButton on the two failure paths, and
 * owner.clickListener.activity on the reward path. That activity is the Camera2 screen whose
 * dialog, effects list, effectAdapter and isExporting flag the reward changes.
 */
package com.talvetia.ezglitch;

import android.widget.Toast;

import com.talvetia.ezglitch.utils.CameraViewListener;

/**
 * Rewarded-ad callback of the Camera2 unlock dialog: a granted reward unlocks the tapped effect,
 * and a failure makes the Cancel button usable again.
 */
class AdLoadedCallback implements CameraViewListener {
    /**
     * The WatchAdClickListener that started the ad; it also supplies effectIndex, the effect to
     * unlock.
     */
    final WatchAdClickListener owner;

    AdLoadedCallback(WatchAdClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCameraError() {
        // Error and stop end the same way: the button that read as busy during the ad wait becomes
        // an enabled Cancel again.
        owner.adButton.setText("Cancel");
        owner.adButton.setEnabled(true);
    }

    @Override
    public void onCameraStopped() {
        owner.adButton.setText("Cancel");
        owner.adButton.setEnabled(true);
    }

    @Override
    public void onPreviewStarted() {
        // Skips the unlock while the activity is finishing, so no toast or dialog work runs on it.
        if (owner.clickListener.activity.isFinishing()) return;
        // The list, adapter and dialog are UI objects, so the unlock is posted with runOnUiThread
        // whichever thread AdNetwork delivers the reward on.
        owner.clickListener.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Camera2FilterActivity activity = owner.clickListener.activity;
                activity.dialog.dismiss();
                // Clearing settingsEnabled keeps the effect unlocked on later selections, even
                // without pro.
                activity.effects.get(owner.effectIndex).setSettingsEnabled(false);
                // Redraws only that list item now that its settingsEnabled mark has changed.
                activity.effectAdapter.notifyItemChanged(owner.effectIndex);
                // true is the full selection, the same call FilterItemClickListener makes for a
                // free effect.
                activity.selectEffect(owner.clickListener.context, owner.effectIndex, true);
                activity.isExporting = false;
                // Example: the label "Glitch" shows as "GLITCH IS UNLOCKED!".
                Toast.makeText(activity, (activity.effects.get(owner.effectIndex).getLabel() + " is unlocked!").toUpperCase(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
