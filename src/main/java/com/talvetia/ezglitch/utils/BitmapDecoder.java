/*
 * Decodes an image file into a Bitmap shrunk to roughly fit a target size, then rotates or flips
 * it to match the orientation stored in the file's EXIF data. decodeScaled reads the image
 * dimensions in a bounds-only pass, then decodes the pixels with a power-of-two sample size.
 * applyExifRotation reads the orientation through reflection and redraws the bitmap through a
 * matrix, and decodeAndRotate chains the two on the same path. The orientation lookup yields 1,
 * meaning leave as is, on platforms older than ECLAIR or when one of its caught reflection
 * exceptions occurs.
 */
package com.talvetia.ezglitch.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BitmapDecoder {
    /**
     * Loads ExifInterface by name and calls getAttributeInt(TAG_ORIENTATION, 1) reflectively, so
     * the rest of the class needs no direct reference to that type.
     */
    private static int readExifRotation(String path) {
        try {
            // try to read exif orientation
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                Class<?> exifClass = Class.forName("android.media.ExifInterface");
                Constructor<?> exifConstructor = exifClass.getConstructor(String.class);
                Object exifInstance = exifConstructor.newInstance(path);
                Method exifGetAttributeIntMethod = exifClass.getMethod("getAttributeInt", String.class, int.class);
                Field tagOrientationField = exifClass.getField("TAG_ORIENTATION");
                String tagOrientation = (String) tagOrientationField.get(null);
                // The default of 1 means a file without the tag takes the no-change path in
                // applyExifRotation.
                int exifOrientation = (Integer) exifGetAttributeIntMethod.invoke(exifInstance, tagOrientation, 1);
                return exifOrientation;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return 1;
    }

    public static Bitmap decodeScaled(String path, int targetWidth, int targetHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and allocates
        // no pixels, so its return value is ignored.
        BitmapFactory.decodeFile(path, options);

        // Only shrinks: an image already within both limits keeps the default sample size and is
        // decoded at full size.
        if (options.outWidth > targetWidth || options.outHeight > targetHeight) {
            // not in preferred size, scale down
            double scaleW = (double)options.outWidth / targetWidth;
            // The larger of the two ratios is used, and the sample size is never below it, so both
            // decoded dimensions end up within the target.
            double scaleH = (double)options.outHeight / targetHeight;
            // For example 4000x3000 into 1024x1024 gives 3.9 and 2.9, so a sample size of 4 and
            // about 1000x750 pixels. The decoder rounds the sample size down to a power of two, so
            // it is rounded up to one here: a ratio of 3 gives 4.
            options.inSampleSize = Integer.highestOneBit((int)Math.ceil(scaleW > scaleH ? scaleW : scaleH) * 2 - 1);
        }
        // Must be cleared, or the second decode would again return only bounds and no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * A null bitmap passes straight through. When a new bitmap is made, the one passed in is
     * recycled, so callers must use only the returned object.
     */
    public static Bitmap applyExifRotation(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        int exifOrientation = readExifRotation(path);

        if (exifOrientation == 1) {
            return bitmap;
        }

        Log.e("ffff", "rotate bitmap " + exifOrientation);

        Matrix matrix = new Matrix();
        switch (exifOrientation) {
            case 2: {
                // flip horizontally
                matrix.setScale(-1, 1);
                break;
            }
            case 3: {
                // rotate 180 degrees
                matrix.setRotate(180);
                break;
            }
            case 4: {
                // flip vertically
                matrix.setRotate(180);
                // postScale runs after the rotation, so this is a 180 degree turn followed by a
                // horizontal mirror, which together give the vertical flip.
                matrix.postScale(-1, 1);
                break;
            }
            case 5: {
                // transpose (flip horizontal + rotate 90deg)
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            }
            case 6: {
                // rotate 90 degrees
                matrix.setRotate(90);
                break;
            }
            case 7: {
                // transverse (flip horizontal + rotate 270deg)
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            }
            case 8: {
                // rotate 270 degrees
                matrix.setRotate(-90);
                break;
            }
            default: {
                // any other cases, just return a source bitmap
                return bitmap;
            }
        }

        try {
            // The final true asks for filtering, which smooths the result when the matrix is
            // applied.
            Bitmap rotatedBitmap = Bitmap.createBitmap(
                    bitmap,
                    0, 0,
                    bitmap.getWidth(), bitmap.getHeight(),
                    matrix,
                    true
            );
            // The source is recycled only after the new bitmap exists, so a failure above never
            // leaves the caller without a usable image.
            bitmap.recycle();
            return rotatedBitmap;
        } catch (OutOfMemoryError e) {
            // On out of memory the original, still valid bitmap is returned unrotated.
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * A failed decode yields null, which applyExifRotation returns unchanged.
     */
    public static Bitmap decodeAndRotate(String path, int targetWidth, int targetHeight) {
        Bitmap bitmap = decodeScaled(path, targetWidth, targetHeight);
        return applyExifRotation(path, bitmap);
    }
}
