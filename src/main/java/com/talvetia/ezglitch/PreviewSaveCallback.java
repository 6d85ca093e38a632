/*
 * Receives the path picked in the file chooser and saves the preview there, as a GIF or a still
 * image depending on isGif, using imagePath as the source. On success it remembers the path, marks
 * the preview saved, shows the full saved location and calls onFileSaved. On IOException it shows
 * the exception message instead.
 */
package com.talvetia.ezglitch;

import android.widget.Toast;

import com.obsez.android.lib.filechooser.ChooserDialog;
import com.talvetia.ezglitch.utils.DialogUtils;
import com.talvetia.ezglitch.utils.SavePathStore;

import java.io.File;
import java.io.IOException;

class PreviewSaveCallback implements ChooserDialog.Result {
    final PreviewSaveDialogClickListener dialogListener;
    PreviewSaveCallback(PreviewSaveDialogClickListener dialogListener){
        this.dialogListener = dialogListener;
    }
    @Override
    public void onChoosePath(String newFilePath, File file) {
        try {
            if (dialogListener.activity.isGif)
                dialogListener.activity.sharedFile = DialogUtils.saveGif(dialogListener.activity, newFilePath, dialogListener.activity.imagePath);
            else
                dialogListener.activity.sharedFile = DialogUtils.saveImage(dialogListener.activity, newFilePath, dialogListener.activity.imagePath);
            // The path is stored only after the save call returns, so a failed save leaves the
            // remembered location unchanged.
            SavePathStore.setSavePath(dialogListener.activity, newFilePath);
            dialogListener.activity.isSaved = true;
            me.drakeet.support.toast.ToastCompat.makeText(dialogListener.activity, ("Saved in " + dialogListener.activity.sharedFile.getAbsolutePath()).toUpperCase(), Toast.LENGTH_LONG).show();
            dialogListener.activity.isSaved = true;
            dialogListener.activity.onFileSaved();
        } catch (IOException e) {
            me.drakeet.support.toast.ToastCompat.makeText(dialogListener.activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
