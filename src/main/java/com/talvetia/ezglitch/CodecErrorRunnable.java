package com.talvetia.ezglitch;

import android.widget.Toast;

class CodecErrorRunnable implements Runnable {
    final ExportVideoRunnable holder;

    CodecErrorRunnable(ExportVideoRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Tells the user the codec failed, then closes the processing dialog. processingDialog
        // must be non-null.
        Toast.makeText(holder.activity, "Video/Audio codec is not supported!", Toast.LENGTH_SHORT).show();
        holder.activity.processingDialog.dismiss();
    }
}
