package com.talvetia.ezglitch;

import android.widget.Toast;

class CodecErrorRunnable2 implements Runnable {
    final ProcessVideoRunnable owner;

    CodecErrorRunnable2(ProcessVideoRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity, "Video/Audio codec is not supported!", Toast.LENGTH_SHORT).show();
        owner.activity.processingDialog.dismiss();
    }
}
