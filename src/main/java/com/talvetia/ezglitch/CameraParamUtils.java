/*
 * Static helpers that only write into the Parameters object given, so the caller still has to pass
 * it to the camera.
 */
package com.talvetia.ezglitch;

import android.hardware.Camera;

import java.util.List;

/**
 * Camera API parameter helpers.
 */
class CameraParamUtils {

    /**
     * Sets the supported preview size closest to width x height (that size itself when it is
     * supported). When the camera lists no sizes, width x height is set as asked. Example: asking
     * 1280x720 from {1920x1080, 1280x960, 640x480} picks 1280x960.
     */
    static void applyPreviewSize(Camera.Parameters parameters, int width, int height) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size best = null;
        int bestDistance = Integer.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Distance is the sum of width and height differences in pixels. Example:
                // 1920x1080 against 1280x720 is 640 + 360 = 1000.
                int distance = Math.abs(size.width - width) + Math.abs(size.height - height);
                // Strict less-than, so on a tie the size listed earlier is kept.
                if (distance < bestDistance) {
                    best = size;
                    bestDistance = distance;
                }
            }
        }
        // best is null when the list is null or empty.
        if (best == null) parameters.setPreviewSize(width, height);
        else parameters.setPreviewSize(best.width, best.height);
    }
}
