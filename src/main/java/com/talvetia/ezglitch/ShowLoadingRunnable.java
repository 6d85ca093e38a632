/*
 * Shows the image screen's loading indicator and disables the apply button. HideLoadingRunnable
 * undoes both changes when loading ends.
 */
package com.talvetia.ezglitch;

import android.view.View;

class ShowLoadingRunnable implements Runnable {
    final ImageFilterActivity activity;

    ShowLoadingRunnable(ImageFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mLoadingProgressBar.setVisibility(View.VISIBLE);
        activity.mApplyButton.setEnabled(false);
    }
}
