/*
 * Runs the image editor's load steps in a fixed order: measure the file, decode a bitmap bounded
 * by the activity's screen size, and pass the bitmap on only when decoding succeeded.
 */
package com.talvetia.ezglitch;

import android.graphics.Bitmap;

import com.talvetia.ezglitch.utils.BitmapDecoder;

import java.io.File;

/**
 * Loads the editor's image off the UI thread: reads its size, then decodes it scaled to the screen
 * and upright per EXIF, and hands it to GPUImage. An undecodable file leaves the preview empty;
 * loadImageDimensions has already shown the error then.
 */
class ImageLoadTask implements Runnable {
    final ImageFilterActivity activity;

    ImageLoadTask(ImageFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadImageDimensions(new File(activity.imagePath));
        // screenWidth and screenHeight are read at this moment, so they must be set before the
        // task runs. A null result means the file could not be decoded.
        Bitmap bitmap = BitmapDecoder.decodeAndRotate(activity.imagePath, activity.screenWidth, activity.screenHeight);
        // setPreviewBitmap ends with HideLoadingRunnable, which selects the first effect.
        if (bitmap != null) {
            activity.setPreviewBitmap(bitmap);
        }
    }
}
