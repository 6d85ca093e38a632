/*
 * Runs after the delay set by CameraEffectClickListener. It shows the prepared unlock dialog only
 * if the activity is not finishing and the first flagged effect still has settings enabled.
 */
package com.talvetia.ezglitch;

class ShowUnlockDialogRunnable implements Runnable {

    final CameraEffectClickListener listener;

    ShowUnlockDialogRunnable(CameraEffectClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!listener.activity.isFinishing()) {
            // A value of -1 means no effect is flagged, and then nothing is shown.
            int flaggedEffect = -1;
            for (int i = 0; i < listener.activity.effects.size(); i++) {
                if (listener.activity.effects.get(i).isFlagged()) {
                    flaggedEffect = i;
                    break;
                }
            }
            if (flaggedEffect > -1 && listener.activity.effects.get(flaggedEffect).isSettingsEnabled())
                listener.activity.dialog.show();
        }
    }
}
