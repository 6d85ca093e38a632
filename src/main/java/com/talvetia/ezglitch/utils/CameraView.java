/*
 * Owns one android.hardware.Camera at a time in the camera field, from startCamera until
 * stopCamera, and started guards against a second open. The view's size, the display orientation
 * and the surface all feed setupPreview, which runs from onSizeChanged or from the surface
 * callback, whichever comes once a camera is there. The preview starts only on a valid surface.
 * The Listener hears the outcome, and camera calls that can fail are wrapped so that a failure
 * ends quietly instead of throwing.
 */
package com.talvetia.ezglitch.utils;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.util.List;

/**
 * Camera API preview on a SurfaceView. startCamera opens the camera off the UI thread
 * (OpenCameraTask), the surface callbacks attach and detach the preview, and a turn of the display
 * by 180 degrees restarts the camera (DisplayRotationListener).
 */
public class CameraView extends SurfaceView {

    /**
     * Told when the preview runs, or when no camera could be opened after the retries or its
     * preview could not start.
     */
    public interface Listener {
        void onCameraReady(Camera camera);
        void onCameraUnavailable();
    }

    /**
     * May be null; setupPreview checks it before calling onCameraReady.
     */
    public Listener listener;
    /** Whether an opened camera gets configureCamera's parameters before the preview starts. */
    public boolean configureOnOpen = true;
    /**
     * Null while no camera is open; stopCamera releases it and clears it.
     */
    Camera camera;
    /**
     * Degrees, one of 0, 90, 180 or 270, passed to setDisplayOrientation; it also decides whether
     * setupPreview turns the view's size before matching.
     */
    int displayOrientation;
    /**
     * Pixel size of the view, set in onSizeChanged; 0 until the first layout.
     */
    int previewWidth;
    int previewHeight;
    int retryCount;
    /**
     * Set before the camera has actually opened, so a second startCamera during the open does
     * nothing.
     */
    boolean started;
    private DisplayRotationListener rotationListener;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registered once for the view's whole life.
        getHolder().addCallback(new PreviewSurfaceCallback(this));
    }

    /**
     * The view's size is the wanted preview size; a camera opened earlier is set up now.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        previewWidth = w;
        previewHeight = h;
        // A zero width means the view is not laid out yet; the height is not checked here.
        if (camera != null && previewWidth > 0) setupPreview(this, getContext());
    }

    /**
     * Does nothing while a camera is already started. The display rotation at this moment is the
     * one DisplayRotationListener compares against.
     */
    public void startCamera(int cameraId) {
        if (started) return;
        started = true;
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // OpenCameraTask's retry comes back here without stopCamera, so an older listener goes.
        if (rotationListener != null) rotationListener.disable();
        rotationListener = new DisplayRotationListener(this, getContext(), SensorManager.SENSOR_DELAY_NORMAL, display.getRotation(), display, cameraId);
        rotationListener.enable();
        new OpenCameraTask(this, cameraId).execute();
    }

    /**
     * Can be called repeatedly. A camera still being opened is released when it arrives.
     */
    public void stopCamera() {
        started = false;
        if (rotationListener != null) {
            rotationListener.disable();
            rotationListener = null;
        }
        if (camera != null) {
            // The preview stops before release, and after release the object must not be used
            // again, hence the null.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Continuous focus where the camera has it. Rejected parameters leave the camera as it was.
     */
    void configureCamera(Context context, int cameraId) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // getSupportedFocusModes can return null, so it is checked before contains.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
        } catch (RuntimeException ignore) {
        }
    }

    /**
     * Degrees the preview is turned so it shows upright on the current display. The front camera
     * is mirrored. Example: back sensor at 90 on an unrotated display gives 90.
     */
    static int computeDisplayOrientation(Context context, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front example: sensor at 270 on an unrotated display gives (360 - 270) % 360 = 90;
            // subtracting from 360 undoes the mirror.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back example: sensor at 90 with the display at rotation 1 (90 degrees) gives (90 - 90 +
        // 360) % 360 = 0; adding 360 keeps the result from going negative.
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Turns the preview, picks the supported preview size closest to the view's size and, when the
     * surface already exists, starts the preview. Failures are swallowed; the surface callback
     * tries again when the surface changes.
     */
    static void setupPreview(CameraView view, Context context) {
        try {
            view.camera.setDisplayOrientation(view.displayOrientation);
            Camera.Parameters parameters = view.camera.getParameters();
            // The sensor's sizes are landscape, so a portrait view is compared turned.
            boolean turned = view.displayOrientation == 90 || view.displayOrientation == 270;
            int width = turned ? view.previewHeight : view.previewWidth;
            int height = turned ? view.previewWidth : view.previewHeight;
            Camera.Size best = null;
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                // Distance is the width gap plus the height gap, e.g. with 1920x1080 wanted,
                // 1920x1080 scores 0 and 1280x720 scores 1000. On a tie the earlier size stays.
                if (best == null || Math.abs(size.width - width) + Math.abs(size.height - height)
                        < Math.abs(best.width - width) + Math.abs(best.height - height)) {
                    best = size;
                }
            }
            // An empty size list leaves the camera's preview size as it was.
            if (best != null) {
                parameters.setPreviewSize(best.width, best.height);
                view.camera.setParameters(parameters);
            }
            SurfaceHolder holder = view.getHolder();
            // Without a valid surface, the preview and onCameraReady wait for a later call.
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                view.camera.setPreviewDisplay(holder);
                view.camera.startPreview();
                if (view.listener != null) view.listener.onCameraReady(view.camera);
            }
        } catch (Exception ignore) {
        }
    }
}
