/*
 * Handles the camera device's lifecycle for Camera2FilterActivity by writing into the activity's
 * fields. When the camera opens, it stores the device, builds a preview request and starts a
 * capture session on the render view's surface. It then builds an EZFilter pipeline that applies
 * effectRenderer, records to tmpVideoFile and draws into mRenderView, and takes the recorder from
 * the pipeline's end points. A disconnect closes the stored device, and an error closes the
 * reported device and shows the camera error dialog.
 */
package com.talvetia.ezglitch;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.talvetia.ezglitch.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

class Camera2DeviceStateCallback extends CameraDevice.StateCallback {
    final Camera2FilterActivity activity;
    Camera2DeviceStateCallback(Camera2FilterActivity activity){
        this.activity = activity;
    }
    @Override
    public void onOpened(@NonNull CameraDevice camera) {
        activity.cameraDevice = camera;
        try {
            activity.captureRequestBuilder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            // Preview requests start with auto-exposure on and the flash in torch mode;
            // Camera2FlashToggleListener later rewrites FLASH_MODE on this same builder.
            activity.captureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            activity.captureRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            List<Surface> outputs = new ArrayList<>();
            // The same surface goes into both the session outputs and the request targets, because
            // Camera2 rejects a request whose target is not one of the session's outputs.
            outputs.add(activity.mRenderView.getHolder().getSurface());
            activity.captureRequestBuilder.addTarget(activity.mRenderView.getHolder().getSurface());
            // The session reports on the UI thread, where this callback runs.
            camera.createCaptureSession(outputs, activity.new CaptureSessionCallback(), activity.handler);
            activity.renderPipeline = cn.ezandroid.ezfilter.EZFilter.input(activity.cameraDevice, activity.previewSize)
                    .addFilter(activity.effectRenderer)
                    .enableRecord(activity.tmpVideoFile.getAbsolutePath(), true, activity.micOn)
                    .into(activity.mRenderView);
            // If several entries are ISupportRecord instances the last one wins. With none, videoRecorder
            // stays null and record taps do nothing.
            for (cn.ezandroid.ezfilter.core.GLRender render : activity.renderPipeline.getEndPointRenders()) {
                if (render instanceof cn.ezandroid.ezfilter.media.record.ISupportRecord) {
                    activity.videoRecorder = (cn.ezandroid.ezfilter.media.record.ISupportRecord) render;
                }
            }
        } catch (CameraAccessException e) {
            // cameraDevice was set before the try block, so it stays set when this fails and
            // onDisconnected can still close it.
            e.printStackTrace();
            DialogUtils.showCameraError(activity);
        }
    }

    @Override
    public void onDisconnected(@NonNull CameraDevice camera) {
        if (activity.cameraDevice != null) {
            activity.cameraDevice.close();
        }
    }

    @Override
    public void onError(@NonNull CameraDevice camera, int error) {
        camera.close();
        DialogUtils.showCameraError(activity);
    }
}
