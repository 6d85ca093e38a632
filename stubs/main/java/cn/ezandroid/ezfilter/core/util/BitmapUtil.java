// Stand-in for EZFilter (cn.ezandroid.ezfilter): BitmapUtil.loadBitmap.
package cn.ezandroid.ezfilter.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap loading.
 */
public class BitmapUtil {

    /**
     * Loads a file path, or else an asset path; null when neither exists.
     */
    public static Bitmap loadBitmap(Context context, String path) {
        if (new File(path).isFile()) {
            return BitmapFactory.decodeFile(path);
        }
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
