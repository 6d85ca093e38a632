/*
 * Wraps DialogUtils.prepareActivity for the given MainActivity in a Runnable, so that call can be
 * posted and run later.
 */
package com.talvetia.ezglitch;

import com.talvetia.ezglitch.utils.DialogUtils;

class MainActivityRunnable implements Runnable {
    final MainActivity activity;

    MainActivityRunnable (MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtils.prepareActivity(activity);
    }
}
