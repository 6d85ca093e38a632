/*
 * Sets up app-wide services at startup: Paper storage, a default font through ViewPump and
 * Calligraphy, SecureEnvironment, and an "images" folder under the cache directory. clearImageDir
 * empties that folder by deleting it and creating it again.
 */
package com.talvetia.ezglitch;

import com.talvetia.zglitch.R;
import com.u.securekeys.SecureEnvironment;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.paperdb.Paper;

import java.io.File;

public class MyApplication extends androidx.multidex.MultiDexApplication {

    private File imageDir;

    /**
     * Deletes depth-first, because File.delete fails on a directory that still has entries;
     * listFiles returns null for a plain file or on error, and then only the path itself is
     * deleted. Failed deletes are ignored.
     */
    private void deleteRecursively(File path) {
        File[] files = path.listFiles();
        if (files != null) {
            for (File f: files) {
                if (f.isDirectory()) {
                    deleteRecursively(f);
                } else {
                    f.delete();
                }
            }
        }
        path.delete();
    }

    /**
     * Fixes the folder path on the first call; mkdir creates only the last level, so it relies on
     * the cache directory already existing.
     */
    public void ensureImageDir() {
        if (imageDir == null) {
            imageDir = new File(getCacheDir(), "images");
        }

        if (!imageDir.exists()) {
            imageDir.mkdir();
        }
    }

    public void clearImageDir() {
        // Does nothing until ensureImageDir has set the path; otherwise the folder ends up
        // existing and empty.
        if (imageDir == null) return;
        deleteRecursively(imageDir);
        ensureImageDir();
    }

    /**
     * Returns null until ensureImageDir has run in onCreate.
     */
    public File getImageDir () {
        return imageDir;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Paper.init(getApplicationContext());

        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/VCR_OSD_MONO_1.001.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        SecureEnvironment.initialize(this);

        ensureImageDir();
    }
}
