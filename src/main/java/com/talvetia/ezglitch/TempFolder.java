/*
 * Resolves the shared temp directory under the external storage root and creates it on first use,
 * so callers can write files there without checking for it first.
 */
package com.talvetia.ezglitch;

import android.os.Environment;

import java.io.File;

/**
 * Holds the one temp folder of the app. Every temp file lives there: EZGLITCH_TMP.mp4,
 * EZGLITCH_TMP_IMG.jpg, the GIF frames and the ffmpeg outputs, so a file written by one screen is
 * found by the next one.
 */
public class TempFolder {

    /**
     * Returns the temp folder, creating it when it is missing.
     */
    public static File getTempDirectory() {
        // The path is rebuilt on every call, so a folder deleted between calls is created again by
        // the next one.
        File dir = new File(Environment.getExternalStorageDirectory(), "EZGlitch/temp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
