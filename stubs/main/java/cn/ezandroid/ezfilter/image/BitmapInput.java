// Stand-in for EZFilter (cn.ezandroid.ezfilter): BitmapInput, the start point render of a still
// image pipeline.
package cn.ezandroid.ezfilter.image;

import android.graphics.Bitmap;

import cn.ezandroid.ezfilter.core.FBORender;

/**
 * The bitmap; its size is the pipeline's size.
 */
public class BitmapInput extends FBORender {

    private final Bitmap mBitmap;

    public BitmapInput(Bitmap bitmap) {
        mBitmap = bitmap;
        mWidth = bitmap.getWidth();
        mHeight = bitmap.getHeight();
    }
}
