package com.talvetia.ezglitch;

import android.widget.Toast;

import com.talvetia.ezglitch.utils.DialogUtils;
import com.talvetia.ezglitch.utils.SavePathStore;

import java.io.File;
import java.io.IOException;

/**
 * Receives the path picked in the file dialog, saves there, and stores that path with
 * SavePathStore.
 */
class PreviewSaveCallback implements d.i.a.a.a.D.e {
    final PreviewSaveDialogClickListener dialogListener;
    PreviewSaveCallback(PreviewSaveDialogClickListener activity){
        this.dialogListener = activity;
    }
    @Override
    public void a(String newFilePath, File file) {
        try {
            // GIFs and still images use separate save routines but read the same source imagePath.
            if (dialogListener.activity.isGif)
                dialogListener.activity.sharedFile = DialogUtils.saveGif(dialogListener.activity, newFilePath, dialogListener.activity.imagePath);
            else
                dialogListener.activity.sharedFile = DialogUtils.saveImage(dialogListener.activity, newFilePath, dialogListener.activity.imagePath);
            // The path is stored only after the save succeeds. An IOException skips this and shows
            // its message briefly.
            SavePathStore.setSavePath(dialogListener.activity, newFilePath);
            dialogListener.activity.isSaved = true;
            f.a.a.a.d_2.makeText(dialogListener.activity, ("Saved in " + dialogListener.activity.sharedFile.getAbsolutePath()).toUpperCase(), Toast.LENGTH_LONG).show();
            dialogListener.activity.isSaved = true;
            dialogListener.activity.onFileSaved();
        } catch (IOException e) {
            f.a.a.a.d_2.makeText(dialogListener.activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
