package com.talvetia.ezglitch;

import android.widget.TextView;

import com.talvetia.zglitch.R;

class ProgressTextRunnable implements Runnable {
    final ProgressCallback holder;

    final int percent;

    ProgressTextRunnable(ProgressCallback holder, int percent) {
        this.holder = holder;
        this.percent = percent;
    }

    @Override
    public void run() {
        // The dialog may be gone by the time this runs. The text reads, for example, "<processing
        // text> 42%".
        if (holder.holder.activity.processingDialog != null && holder.holder.activity.processingDialog.isShowing()) {
            ((TextView) holder.holder.activity.processingDialog.findViewById(R.id.text))
                    .setText(holder.holder.activity.getResources().getString(R.string.text_processing) + " " + percent + "%");
        }
    }
}
