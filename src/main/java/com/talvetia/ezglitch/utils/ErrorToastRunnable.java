/*
 * Runnable that shows the text_an_error string as a short toast in the given activity, for code
 * that reports a failure to the user.
 */
package com.talvetia.ezglitch.utils;

import android.app.Activity;
import android.widget.Toast;

import com.talvetia.zglitch.R;

final class ErrorToastRunnable implements Runnable {
    final Activity activity;

    ErrorToastRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.text_an_error, Toast.LENGTH_SHORT).show();
    }
}
