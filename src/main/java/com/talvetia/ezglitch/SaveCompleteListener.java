/*
 * Completes the folder-chooser branch of saving: it copies activity.videoFile into the chosen
 * path, remembers that path with SavePathStore, marks the activity saved, shows the saved location
 * in a long toast and calls onFileSaved.
 */
package com.talvetia.ezglitch;

import android.widget.Toast;

import com.obsez.android.lib.filechooser.ChooserDialog;
import com.talvetia.ezglitch.utils.DialogUtils;
import com.talvetia.ezglitch.utils.SavePathStore;

import java.io.File;
import java.io.IOException;

class SaveCompleteListener implements ChooserDialog.Result {
    final SaveDialogClickListener clickListener;

    SaveCompleteListener(SaveDialogClickListener clickListenerIn) {
        this.clickListener = clickListenerIn;
    }

    @Override
    public void onChoosePath(String path, File file) {
        try {
                // saved and onFileSaved are reached only if the copy succeeds; an IOException
                // leaves saved unchanged.
                clickListener.activity.shareFile = DialogUtils.saveVideo(clickListener.activity, path, clickListener.activity.videoFile.getAbsolutePath());
                // Storing the path here is what sets this branch apart from the direct save in
                // SaveDialogClickListener.
                SavePathStore.setSavePath(clickListener.activity, path);
                clickListener.activity.saved = true;
                // The whole message is upper-cased, including the file path.
                me.drakeet.support.toast.ToastCompat.makeText(clickListener.activity, ("Saved in " + clickListener.activity.shareFile.getAbsolutePath()).toUpperCase(), Toast.LENGTH_LONG).show();
                clickListener.activity.onFileSaved();
        } catch (IOException e) {
            // The error toast shows the exception's message unchanged.
            me.drakeet.support.toast.ToastCompat.makeText(clickListener.activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
