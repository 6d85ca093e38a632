// Stand-in for EZFilter (cn.ezandroid.ezfilter): BitmapOutput, here only its callback interface.
package cn.ezandroid.ezfilter.core.output;

import android.graphics.Bitmap;

/**
 * Holds the callback of RenderPipeline.output.
 */
public class BitmapOutput {

    public interface BitmapOutputCallback {

        void bitmapOutput(Bitmap bitmap);
    }
}
