/*
 * Writes the processing text followed by the percentage, e.g. "… 25%", into the text view of the
 * export activity's processing dialog.
 */
package com.talvetia.ezglitch;

import android.widget.TextView;

import com.talvetia.zglitch.R;

class ProgressTextRunnable implements Runnable {
    final ProgressCallback callback;

    final int percent;

    ProgressTextRunnable(ProgressCallback callback, int percent) {
        this.callback = callback;
        this.percent = percent;
    }

    @Override
    public void run() {
        // Skips the update if the dialog is null or no longer showing, because posted progress can
        // arrive after the dialog has been dismissed.
        if (callback.task.activity.processingDialog != null && callback.task.activity.processingDialog.isShowing()) {
            ((TextView) callback.task.activity.processingDialog.findViewById(R.id.text))
                    .setText(callback.task.activity.getResources().getString(R.string.text_processing) + " " + percent + "%");
        }
    }
}
