/*
 * Callback interface for camera preview start, stop and error events.
 */
package com.talvetia.ezglitch.utils;

public interface CameraViewListener {
    void onPreviewStarted();
    void onCameraStopped();
    void onCameraError();
}
