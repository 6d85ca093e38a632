// Stand-in for EZFilter (cn.ezandroid.ezfilter): CameraInput, the start point render of a Camera
// (API 1) pipeline. No texture is made (no GPU), so it takes no preview frames.
package cn.ezandroid.ezfilter.camera;

import android.hardware.Camera;

import cn.ezandroid.ezfilter.core.FBORender;

/**
 * The camera and its preview size; the size is the pipeline's size.
 */
public class CameraInput extends FBORender {

    private final Camera mCamera;

    public CameraInput(Camera camera, Camera.Size previewSize) {
        mCamera = camera;
        mWidth = previewSize.width;
        mHeight = previewSize.height;
    }
}
