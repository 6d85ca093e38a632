/*
 * Starts an export when an item of the dialog it is set on is chosen. The item index becomes
 * outputFormat and the saving flags are set. A processing dialog with a cancel button and a
 * progress text is then shown, and frame saving begins at index 0 through saveTempGifImage.
 */
package com.talvetia.ezglitch;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.talvetia.ezglitch.utils.DialogUtils;
import com.talvetia.zglitch.R;

class ProcessingDialogListener implements DialogInterface.OnClickListener {
    final ManualGifActivity activity;

    ProcessingDialogListener(ManualGifActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        // which is the chosen item's position. Here 1 selects the video text and any other value
        // the GIF text, while VideoEncodeRunnable builds a GIF only for 0.
        this.activity.outputFormat = which;
        // isSaving must be true before saving begins, because FrameSaveCallback stops at the first
        // frame when it is false.
        activity.isSaving = true;
        activity.previewOpened = false;
        Dialog dialog = new Dialog(this.activity);
        DialogUtils.setDialogLayout(dialog, R.layout.dialog_processing, false);
        dialog.findViewById(R.id.button_cancel).setOnClickListener(new DismissDialogClickListener(this, dialog));
        String text;
        if (this.activity.outputFormat == 1) {
            text = "Generating Video...";
        } else {
            text = "Generating GIF...";
        }
        ((TextView) dialog.findViewById(R.id.text)).setText("[0%] " + text);
        if (!BaseEffectActivity.proUnlocked) {}

        dialog.show();
        // Index 0 is the first frame, and FrameSaveCallback advances by one after each saved
        // frame.
        activity.saveTempGifImage(dialog, 0);
    }
}
