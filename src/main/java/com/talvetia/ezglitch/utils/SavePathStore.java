/*
 * Keeps the folder for saved images in the app's private SharedPreferences file named after the
 * package, with a static in-memory copy in savePath. getSavePath loads it on the first call,
 * defaulting to the public Pictures directory. setSavePath updates the copy at once and persists
 * it in the background through apply, so reads in this process see the new path immediately.
 */
package com.talvetia.ezglitch.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

public class SavePathStore {
    private static final String KEY_DEFAULT_SAVE_PATH = "KEY_DEFAULT_SAVE_PATH";

    public static String getSavePath(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE);

        // After the first load, calls return the cached value without reading preferences.
        if (savePath == null) {
            File pictures = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
            );

            if (!pictures.exists()) {
                // Pictures is created whenever it is missing, even if a stored path is then used
                // instead.
                pictures.mkdirs();
            }

            savePath = sharedPreferences.getString(KEY_DEFAULT_SAVE_PATH, pictures.getAbsolutePath());
        }

        return savePath;
    }

    public static void setSavePath(Context context, String newPath) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE);
        savePath = newPath;

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_DEFAULT_SAVE_PATH, newPath);
        editor.apply();
    }

    /**
     * Null until the first getSavePath or setSavePath call in the process.
     */
    private static String savePath;
}
