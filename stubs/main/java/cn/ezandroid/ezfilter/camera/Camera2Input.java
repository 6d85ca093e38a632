// Stand-in for EZFilter (cn.ezandroid.ezfilter): Camera2Input, the start point render of a
// camera2 pipeline. No texture is made (no GPU), so it takes no preview frames.
package cn.ezandroid.ezfilter.camera;

import android.hardware.camera2.CameraDevice;
import android.util.Size;

import cn.ezandroid.ezfilter.core.FBORender;

/**
 * The camera device and its preview size (0 x 0 when none is known); the size is the pipeline's
 * size.
 */
public class Camera2Input extends FBORender {

    private final CameraDevice mCameraDevice;

    public Camera2Input(CameraDevice cameraDevice, Size previewSize) {
        mCameraDevice = cameraDevice;
        if (previewSize != null) {
            mWidth = previewSize.getWidth();
            mHeight = previewSize.getHeight();
        }
    }
}
