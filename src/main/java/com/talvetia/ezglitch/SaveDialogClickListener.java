/*
 * Handles a choice from the save dialog. Item 0 copies activity.videoFile straight into path, and
 * item 1 opens a ChooserDialog that starts at path and passes the chosen folder to
 * SaveCompleteListener. Any other index does nothing.
 */
package com.talvetia.ezglitch;

import android.content.DialogInterface;
import android.widget.Toast;

import com.obsez.android.lib.filechooser.ChooserDialog;
import com.talvetia.ezglitch.utils.DialogUtils;

import java.io.IOException;

class SaveDialogClickListener implements DialogInterface.OnClickListener {
    final PreviewVideoActivity activity;
    final String path;

    SaveDialogClickListener(PreviewVideoActivity activityIn, String pathIn) {
        this.activity = activityIn;
        this.path = pathIn;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == 0) {
            try {
                activity.shareFile = DialogUtils.saveVideo(activity, path, activity.videoFile.getAbsolutePath());
                // saved, the toast and onFileSaved follow only a successful copy; a failed copy
                // shows the exception message instead.
                activity.saved = true;
                me.drakeet.support.toast.ToastCompat.makeText(activity, ("Saved in " + activity.shareFile.getAbsolutePath()).toUpperCase(), Toast.LENGTH_LONG).show();
                activity.onFileSaved();
            } catch (IOException e) {
                me.drakeet.support.toast.ToastCompat.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else if (which == 1) {
            ChooserDialog saveDialog = new ChooserDialog(activity);
            saveDialog.withFilter(true, false);
            saveDialog.withStartFile(path);
            // SaveCompleteListener reaches the activity through this listener and, unlike option
            // 0, also stores the chosen path.
            saveDialog.withChosenListener(new SaveCompleteListener(this));
            saveDialog.enableOptions(true);
            saveDialog.build();
            saveDialog.show();
        }
    }
}
