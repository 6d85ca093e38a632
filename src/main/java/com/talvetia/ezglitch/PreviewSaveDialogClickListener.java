/*
 * Handles the choice made in the preview's save dialog. Option 0 saves straight to the fileName
 * given at construction. Option 1 opens a file chooser that starts at that name and passes the
 * picked path to PreviewSaveCallback, which runs the same save steps. Any other option does
 * nothing.
 */
package com.talvetia.ezglitch;

import android.content.DialogInterface;
import android.widget.Toast;

import com.obsez.android.lib.filechooser.ChooserDialog;
import com.talvetia.ezglitch.utils.DialogUtils;

import java.io.IOException;

class PreviewSaveDialogClickListener implements DialogInterface.OnClickListener {

    final String fileName;
    final PreviewImageAndGifActivity activity;
    PreviewSaveDialogClickListener(PreviewImageAndGifActivity activity, String name){
        this.activity = activity;
        this.fileName = name;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Unlike PreviewSaveCallback, this direct save does not store the path with SavePathStore.
        if (which == 0) {
            try {
                if (activity.isGif)
                    activity.sharedFile = DialogUtils.saveGif(activity, fileName, activity.imagePath);
                else
                    activity.sharedFile = DialogUtils.saveImage(activity, fileName, activity.imagePath);
                activity.isSaved = true;
                me.drakeet.support.toast.ToastCompat.makeText(activity, ("Saved in " + activity.sharedFile.getAbsolutePath()).toUpperCase(), Toast.LENGTH_LONG).show();
                activity.isSaved = true;
                activity.onFileSaved();
            } catch (IOException e) {
                me.drakeet.support.toast.ToastCompat.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else if (which == 1) {
            ChooserDialog fileDialog = new ChooserDialog(activity);
            fileDialog.withFilter(true, false);
            fileDialog.withStartFile(fileName);
            // The callback receives this listener and reaches the activity through its activity
            // field.
            fileDialog.withChosenListener(new PreviewSaveCallback(this));
            fileDialog.enableOptions(true);
            fileDialog.build();
            fileDialog.show();
        }
    }
}
