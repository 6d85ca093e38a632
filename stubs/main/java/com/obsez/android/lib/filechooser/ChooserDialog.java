// Stand-in for android-file-chooser (com.obsez.android.lib.filechooser): ChooserDialog, here a
// small folder chooser: an AlertDialog listing the current folder's sub-folders ("..", the parent,
// first), with a button that chooses the current folder. Files are listed too when not dirOnly.
package com.obsez.android.lib.filechooser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builder-style chooser: withFilter, withStartFile, withChosenListener, build, show.
 */
public class ChooserDialog {

    /**
     * Receives the chosen folder (or file).
     */
    public interface Result {

        void onChoosePath(String path, File pathFile);
    }

    private final Activity mActivity;
    private boolean mDirOnly;
    private boolean mAllowHidden;
    private String[] mExtensions = new String[0];
    private File mCurrentDir = Environment.getExternalStorageDirectory();
    private Result mResult;
    /** The library's options menu (new folder, delete); kept, not shown here. */
    private boolean mEnableOptions;
    private AlertDialog mDialog;

    public ChooserDialog(Activity activity) {
        mActivity = activity;
    }

    public ChooserDialog withFilter(boolean dirOnly, boolean allowHidden, String... extensions) {
        mDirOnly = dirOnly;
        mAllowHidden = allowHidden;
        mExtensions = extensions;
        return this;
    }

    /**
     * Starts in this folder, or in the folder holding this file.
     */
    public ChooserDialog withStartFile(String startFile) {
        File file = new File(startFile);
        mCurrentDir = file.isDirectory() ? file : file.getParentFile();
        return this;
    }

    public ChooserDialog withChosenListener(Result result) {
        mResult = result;
        return this;
    }

    public ChooserDialog enableOptions(boolean enableOptions) {
        mEnableOptions = enableOptions;
        return this;
    }

    public ChooserDialog build() {
        final List<File> entries = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (mCurrentDir.getParentFile() != null) {
            entries.add(mCurrentDir.getParentFile());
            names.add("..");
        }
        File[] files = mCurrentDir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isHidden() && !mAllowHidden) continue;
                if (!file.isDirectory() && (mDirOnly || !hasExtension(file))) continue;
                entries.add(file);
                names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
            }
        }
        mDialog = new AlertDialog.Builder(mActivity)
                .setTitle(mCurrentDir.getAbsolutePath())
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        File file = entries.get(which);
                        if (file.isDirectory()) {
                            mCurrentDir = file;
                            build();
                            mDialog.show();
                        } else {
                            mResult.onChoosePath(file.getAbsolutePath(), file);
                        }
                    }
                })
                .setPositiveButton("Choose", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mResult.onChoosePath(mCurrentDir.getAbsolutePath(), mCurrentDir);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        return this;
    }

    /**
     * Shows the dialog, building it first if build() was not called.
     */
    public void show() {
        if (mDialog == null) build();
        mDialog.show();
    }

    private boolean hasExtension(File file) {
        if (mExtensions.length == 0) return true;
        for (String extension : mExtensions) {
            if (file.getName().toLowerCase().endsWith("." + extension.toLowerCase())) return true;
        }
        return false;
    }
}
