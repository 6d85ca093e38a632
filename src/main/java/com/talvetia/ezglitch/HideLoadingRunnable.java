/*
 * Hides the image screen's loading indicator and re-enables the apply button. It then selects
 * effect 0 with a second argument of true.
 */
package com.talvetia.ezglitch;

import android.view.View;

class HideLoadingRunnable implements Runnable {
    final ImageFilterActivity activity;

    HideLoadingRunnable(ImageFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mLoadingProgressBar.setVisibility(View.GONE);
        activity.mApplyButton.setEnabled(true);
        activity.selectEffect(0, true);
    }
}
