package com.talvetia.ezglitch;

import android.widget.Toast;

import com.talvetia.ezglitch.utils.DialogUtils;
import com.talvetia.ezglitch.utils.SavePathStore;

import java.io.File;
import java.io.IOException;

/**
 * Called with the chosen path; copies the video there and remembers that path for later saves.
 */
class SaveCompleteListener implements d.i.a.a.a.D.e {
    final SaveDialogClickListener clickListener;

    SaveCompleteListener(SaveDialogClickListener clickListenerIn) {
        this.clickListener = clickListenerIn;
    }

    @Override
    public void a(String path, File file) {
        try {
                // saved and updateSaveState are reached only if the copy succeeds; an IOException
                // leaves saved unchanged.
                clickListener.activity.shareFile = DialogUtils.copyFileTo(clickListener.activity, path, clickListener.activity.videoFile.getAbsolutePath());
                SavePathStore.setSavePath(clickListener.activity, path);
                clickListener.activity.saved = true;
                f.a.a.a.d_2.makeText(clickListener.activity, ("Saved in " + clickListener.activity.shareFile.getAbsolutePath()).toUpperCase(), Toast.LENGTH_LONG).show();
                clickListener.activity.updateSaveState();
        } catch (IOException e) {
            f.a.a.a.d_2.makeText(clickListener.activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
