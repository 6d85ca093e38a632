/*
 * Runs a live camera preview through a swappable glitch effect renderer and records the filtered
 * result. onResume checks permissions and opens the camera by index. Opening the camera first
 * builds a renderer for currentEffect and picks a preview size, and selectEffect later swaps the
 * renderer held by renderPipeline. startRecording and stopRecording hide or restore controls, run
 * a one-second Timer and hand control to the preview screen. onPause closes the camera, cancels
 * the timer and stops any recorder, and onResume resets the duration text and record controls, so
 * each return to the screen starts from zero.
 */
package com.talvetia.ezglitch;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.ezandroid.ezfilter.core.environment.SurfaceFitView;

import com.talvetia.ezglitch.adapter.EffectAdapter;
import com.talvetia.ezglitch.core.GlitchConstants;
import com.talvetia.ezglitch.effects.EffectFactory;
import com.talvetia.ezglitch.effects.EffectRenderer;
import com.talvetia.ezglitch.effects.GlitchRenderer;
import com.talvetia.ezglitch.utils.DialogUtils;
import com.talvetia.zglitch.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2FilterActivity
extends BaseEffectActivity {
    ImageButton mRecordButton;
    RecyclerView mEffectList;
    ImageButton mRotateCameraButton;
    TextView mDurationText;
    ImageView mRecordingImage;
    ImageButton mFlashButton;
    ImageButton mMicButton;
    View mTutorialView;
    View mEffectSettingLayout;
    ImageView mArrowImage;
    SurfaceFitView mRenderView;
    View mHideFilterLayout;
    /**
     * Passed to CameraManager.openCamera so the device state callbacks arrive on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Enabled in onResume and disabled in onPause, so orientation only updates while the screen is
     * in front.
     */
    private RotationListener orientationListener;
    private CameraManager cameraManager;
    /**
     * Used directly as the camera id string; switchCamera advances it modulo the number of ids,
     * e.g. with two cameras it goes 0, 1, 0.
     */
    private int cameraIndex = 0;
    CameraDevice cameraDevice;
    CameraCaptureSession captureSession;
    CaptureRequest.Builder captureRequestBuilder;
    Handler handler = new Handler();
    /**
     * Filled once by setupEffectList and shared with effectAdapter; selectEffect indexes into it
     * and flags one entry at a time.
     */
    List<EffectType> effects;
    /**
     * Written by openCamera through chooseOptimalSize; if reading the characteristics fails it
     * keeps its previous value.
     */
    Size previewSize;
    private LinearLayoutManager layoutManager;
    EffectAdapter effectAdapter;
    /**
     * Last snapped device angle written by RotationListener. It starts at 0, which snapRotation
     * treats as a real reading because only -1 means no value yet.
     */
    private int orientation;
    /**
     * Loaded from the "dont_show_tutorial" preference in onCreate and set by dontshowAgain; while
     * true, the tutorial view stays hidden.
     */
    private boolean tutorialDismissed;
    File tmpVideoFile;
    /**
     * While set, startRecording and stopRecording return at once; onMessageEvent clears it.
     */
    boolean isExporting;
    /**
     * Renderer for the current effect, rebuilt by openCamera and selectEffect and targeted by the
     * setting callbacks.
     */
    GlitchRenderer effectRenderer;
    cn.ezandroid.ezfilter.core.RenderPipeline renderPipeline;
    cn.ezandroid.ezfilter.media.record.ISupportRecord videoRecorder;
    EffectType currentEffect;
    boolean flashOn = false;
    boolean micOn = true;
    private boolean flashAvailable;
    private CameraDevice.StateCallback cameraStateCallback = new Camera2DeviceStateCallback(this);
    Dialog dialog;
    /**
     * Only changed by selectEffect when its updateSelection argument is true.
     */
    int selectedEffectIndex = 0;
    /**
     * Reset to 0 in onResume and shown through DialogUtils.formatDuration.
     */
    int recordingSeconds = 0;
    /**
     * Replaced with a fresh Timer on each startRecording, because a java.util.Timer cannot
     * schedule tasks after it has been cancelled.
     */
    private Timer timer = new Timer();

    /**
     * Each call flips the icon between VISIBLE and GONE, so repeated calls make it blink.
     * The elapsed time is refreshed at the same moment.
     */
    final void toggleRecordingIndicator() {
        int visibility = this.mRecordingImage.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        this.mRecordingImage.setVisibility(visibility);
        this.mDurationText.setText(DialogUtils.formatDuration(this.recordingSeconds));
    }

    /**
     * Returns early while exporting or finishing. Otherwise it hides the camera, mic, effect,
     * flash, tutorial and settings controls and disables the filter toggle so the effect cannot
     * change mid-recording. It then starts the tick timer, switches the button icon to stop and
     * starts the recorder if one exists.
     */
    final void startRecording() {
        if (this.isExporting || this.isFinishing()) {
            return;
        }
        this.mHideFilterLayout.setEnabled(false);
        this.mRotateCameraButton.setVisibility(View.GONE);
        this.mMicButton.setVisibility(View.GONE);
        this.mEffectList.setVisibility(View.GONE);
        this.mFlashButton.setVisibility(View.GONE);
        this.mTutorialView.setVisibility(View.GONE);
        this.mEffectSettingLayout.setVisibility(View.GONE);
        // -90 is the angle showHideFilter uses for the collapsed list, so the arrow matches the
        // now hidden list.
        this.mArrowImage.setRotation(-90.0f);
        this.timer = new Timer();
        // The first tick runs one second after the start and then every 1000 ms.
        this.timer.scheduleAtFixedRate(new CameraTickTimerTask(this), 1000L, 1000L);
        this.mRecordButton.setImageResource(R.drawable.icon_stop_record);
        if (this.videoRecorder != null) {
            this.videoRecorder.startRecording();
        }
    }

    /**
     * Ignored while exporting. It re-enables the filter toggle, stops any recorder, opens
     * PreviewVideoActivity and logs the current effect label. The controls hidden by
     * startRecording come back through onResume when this activity returns.
     */
    final void stopRecording() {
        if (this.isExporting) {
            return;
        }
        this.mHideFilterLayout.setEnabled(true);
        if (this.videoRecorder != null) {
            this.videoRecorder.stopRecording();
        }
        this.startActivity(new Intent(this, PreviewVideoActivity.class));
        this.logResultMade(this.currentEffect.getLabel());
    }

    final void switchCamera() {
        try {
            // The exception can only come from getCameraIdList, before cameraIndex changes. A
            // failure therefore leaves both the index and the open camera as they were.
            this.cameraIndex = (this.cameraIndex + 1) % this.cameraManager.getCameraIdList().length;
            // The current device is closed before the next is opened, so only one device is held
            // at a time.
            this.closeCamera();
            this.openCamera(this.cameraIndex);
        }
        catch (CameraAccessException cameraAccessException) {
            cameraAccessException.printStackTrace();
        }
    }

    /**
     * Binds views, selects the no-effect type and wires the listeners. The camera is not opened
     * here but in onResume, after the permission checks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_camera2_filter);
        // Must run before any m* field is read, because it fills them.
        ButterKnife.bind(this);
        // Must be set before onResume, since openCamera builds its renderer from currentEffect.
        this.currentEffect = EffectType.EFFECT_TYPE_NONE;
        this.mRenderView.setScaleType(cn.ezandroid.ezfilter.core.environment.FitViewHelper.ScaleType.CENTER_CROP);
        this.mRenderView.setOnTouchListener(new CameraTouchListener(this));
        this.orientationListener = new RotationListener(this);
        this.cameraManager = (CameraManager)this.getSystemService(Context.CAMERA_SERVICE);
        this.tutorialDismissed = this.getSharedPreferences(this.getPackageName(), MODE_PRIVATE).getBoolean("dont_show_tutorial", false);
        if (this.tutorialDismissed) {
            this.mTutorialView.setVisibility(View.GONE);
        }
        // Fixed file name, so each recording reuses the same path in the temp directory.
        this.tmpVideoFile = new File(TempFolder.getTempDirectory(), "EZGLITCH_TMP.mp4");
        this.findViewById(R.id.rotatecamera_button).setOnClickListener(new Camera2SwitchCameraClickListener(this));
        this.findViewById(R.id.flash_button).setOnClickListener(new Camera2FlashToggleListener(this));
        this.setupEffectList();
        this.mRecordButton.setOnClickListener(new Camera2RecordToggleListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GlitchConstants event) {
        if (this.effects != null) {
            for (EffectType effectType : this.effects) {
                effectType.setSettingsEnabled(false);
                this.effectAdapter.notifyDataSetChanged();
            }
        }
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.isExporting = false;
        BaseEffectActivity.proUnlocked = true;
    }

    /**
     * Releases the camera, cancels the tick timer and stops any recording, so none of these keep
     * running once the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.orientationListener.disable();
        this.closeCamera();
        if (this.timer != null) {
            this.timer.cancel();
        }
        if (this.videoRecorder != null) {
            this.videoRecorder.stopRecording();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!CameraPermissions.hasCameraPermission(this)) {
            Toast.makeText(this, "Camera permission is needed to run this application", Toast.LENGTH_LONG).show();
            return;
        }
        this.openCamera(this.cameraIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.orientationListener.enable();
        if (CameraPermissions.hasCameraPermission(this)) {
            if (!CameraPermissions.hasAudioPermission(this)) {
                CameraPermissions.requestAudioPermission(this);
            }
            this.openCamera(this.cameraIndex);
        } else {
            CameraPermissions.requestCameraPermissions(this, false);
        }
        // Restores the idle state that startRecording changed: duration 00:00, record icon, zero
        // seconds and the hidden buttons shown again.
        this.mDurationText.setText("00:00");
        this.mRecordButton.setImageResource(R.drawable.icon_record);
        this.recordingSeconds = 0;
        this.mFlashButton.setVisibility(View.VISIBLE);
        this.mMicButton.setVisibility(View.VISIBLE);
        this.mRotateCameraButton.setVisibility(View.VISIBLE);
        this.mHideFilterLayout.setEnabled(true);
    }

    // Snaps the device angle to a multiple of 90 degrees, keeping the current value unless it moved at least 50 degrees away.
    private int snapRotation(int degrees, int current) {
        boolean changed = true;
        if (current != -1) {
            int diff = Math.abs(degrees - current);
            // Distance is taken the short way around the circle. For example, 350 against 0 gives
            // min(350, 10) = 10, so the value stays 0.
            if (Math.min(diff, 360 - diff) < 50) {
                changed = false;
            }
        }
        if (changed) {
            // Rounds to the nearest quarter turn. For example, 60 gives (105 / 90) * 90 = 90, and
            // 340 gives 360 % 360 = 0.
            return (degrees + 45) / 90 * 90 % 360;
        }
        return current;
    }

    /**
     * Picks a preview size from choices with the same aspect ratio as aspectRatio and within the
     * max bounds. It prefers the smallest by area that meets both minimums, then the largest that
     * does not, and otherwise falls back to the first choice.
     */
    private Size chooseOptimalSize(Size[] choices, int minWidth, int minHeight, int maxWidth, int maxHeight, Size aspectRatio) {
        ArrayList<Size> bigEnough = new ArrayList<Size>();
        ArrayList<Size> notBigEnough = new ArrayList<Size>();
        int ratioWidth = aspectRatio.getWidth();
        int ratioHeight = aspectRatio.getHeight();
        int count = choices.length;
        for (int i = 0; i < count; ++i) {
            Size option = choices[i];
            // The ratio check uses integer division. With a 4000x3000 ratio, 1440x1080 passes
            // because 1440 * 3000 / 4000 = 1080.
            if (option.getWidth() > maxWidth || option.getHeight() > maxHeight || option.getHeight() != option.getWidth() * ratioHeight / ratioWidth) continue;
            if (option.getWidth() >= minWidth && option.getHeight() >= minHeight) {
                bigEnough.add(option);
                continue;
            }
            notBigEnough.add(option);
        }
        if (bigEnough.size() > 0) {
            return Collections.min(bigEnough, new SizeAreaComparator());
        }
        if (notBigEnough.size() > 0) {
            return Collections.max(notBigEnough, new SizeAreaComparator());
        }
        // Ignores bounds and ratio; choices must not be empty.
        return choices[0];
    }

    /**
     * Leaves only the chosen effect flagged, refreshes the list and setting controls, and shows
     * the tutorial only when the effect has one and it was not dismissed. It then rebuilds the
     * renderer. index must be valid for effects, and renderPipeline must already be set.
     */
    void selectEffect(Context context, int index, boolean updateSelection) {
        if (updateSelection) {
            this.selectedEffectIndex = index;
        }
        for (EffectType effectType : this.effects) {
            effectType.setFlagged(false);
        }
        this.effects.get(index).setFlagged(true);
        this.effectAdapter.notifyDataSetChanged();
        EffectType effectType = this.effects.get(index);
        this.updateEffectControls(effectType.getSettings());
        if (effectType.getSettings().getTutorial() == null || this.tutorialDismissed) {
            this.mTutorialView.setVisibility(View.GONE);
        } else {
            this.mTutorialView.setVisibility(View.VISIBLE);
        }
        // The old renderer is taken out of renderPipeline before the field is replaced. The new
        // one is handed over after it is fully configured.
        this.renderPipeline.removeFilterRender(this.effectRenderer);
        this.effectRenderer = EffectFactory.createRenderer(this, effectType);
        // The frame size is fixed at 720x1280 whatever previewSize is. For depth-enabled effects
        // the renderer is cast to EffectRenderer and given 1.7777778, which is 1280 / 720.
        this.effectRenderer.setFrameSize(720.0f, 1280.0f);
        this.effectRenderer.setTrackTime(true);
        if (effectType.isDepthEnabled()) {
            ((EffectRenderer)this.effectRenderer).setAspectRatio(1.7777778f);
        }
        this.effectRenderer.applySettings(effectType.getSettings());
        this.renderPipeline.addFilterRender(this.effectRenderer);
        this.currentEffect = effectType;
        this.logEffectSelected(effectType.getLabel());
    }

    /**
     * Toggles the effect list. The settings panel opens with the list only when the current effect
     * has settings, but always closes with it. The arrow reads 90 when the list is open and -90
     * when it is closed.
     */
    void showHideFilter() {
        if (this.mEffectList.getVisibility() == View.VISIBLE) {
            this.mEffectList.setVisibility(View.GONE);
            this.mEffectSettingLayout.setVisibility(View.GONE);
            this.mArrowImage.setRotation(-90.0f);
        } else {
            if (this.currentEffect.getSettings().hasSettings()) {
                this.mEffectSettingLayout.setVisibility(View.VISIBLE);
            }
            this.mEffectList.setVisibility(View.VISIBLE);
            this.mArrowImage.setRotation(90.0f);
        }
    }

    /**
     * Builds a fresh renderer for currentEffect, reads the camera's characteristics to record
     * flash support and choose previewSize, then opens the device with callbacks on the main
     * thread. A failure reading characteristics is only logged; a failure opening shows a toast
     * and finishes the activity.
     */
    @SuppressLint(value={"MissingPermission"})
    private void openCamera(int cameraId) {
        this.effectRenderer = EffectFactory.createRenderer(this, this.currentEffect);
        // Same renderer setup as in selectEffect, so both paths produce an identically configured
        // renderer.
        this.effectRenderer.setFrameSize(720.0f, 1280.0f);
        this.effectRenderer.setTrackTime(true);
        if (this.currentEffect.isDepthEnabled()) {
            ((EffectRenderer)this.effectRenderer).setAspectRatio(1.7777778f);
        }
        this.effectRenderer.applySettings(this.currentEffect.getSettings());
        try {
            CameraCharacteristics characteristics = this.cameraManager.getCameraCharacteristics(String.valueOf(cameraId));
            StreamConfigurationMap streamConfigurationMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // The largest JPEG output size is used only for its aspect ratio when filtering the
            // preview sizes.
            Size largest = Collections.max(Arrays.asList(streamConfigurationMap.getOutputSizes(ImageFormat.JPEG)), new SizeAreaComparator());
            Boolean hasFlash = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            // A missing flash entry counts as no flash.
            this.flashAvailable = hasFlash == null ? false : hasFlash;
            int displayRotation = this.getWindowManager().getDefaultDisplay().getRotation();
            int sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            // Whether the sensor is turned against the display, so width and height must be swapped
            boolean swappedDimensions;
            if (displayRotation == Surface.ROTATION_0 || displayRotation == Surface.ROTATION_180) {
                swappedDimensions = sensorOrientation == 90 || sensorOrientation == 270;
            } else if (displayRotation == Surface.ROTATION_90 || displayRotation == Surface.ROTATION_270) {
                swappedDimensions = sensorOrientation == 0 || sensorOrientation == 180;
            } else {
                swappedDimensions = false;
            }
            Point point = new Point();
            this.getWindowManager().getDefaultDisplay().getSize(point);
            int displayWidth = point.x;
            int displayHeight = point.y;
            // Minimum preview is 1280x720 in the sensor's orientation; when the dimensions are
            // swapped, the display size is turned to match it.
            int minWidth = 1280;
            int minHeight = 720;
            if (swappedDimensions) {
                displayWidth = point.y;
                displayHeight = point.x;
            }
            // Caps the preview at 1920x1080 or the display, whichever is smaller. For example, a
            // 1080x2340 display with swapped dimensions becomes 2340x1080, giving maxima of 1920
            // and 1080.
            int maxWidth = displayWidth > 1920 ? 1920 : displayWidth;
            int maxHeight = displayHeight > 1080 ? 1080 : displayHeight;
            this.previewSize = this.chooseOptimalSize(streamConfigurationMap.getOutputSizes(SurfaceTexture.class), minWidth, minHeight, maxWidth, maxHeight, largest);
        }
        catch (CameraAccessException cameraAccessException) {
            cameraAccessException.printStackTrace();
        }
        try {
            this.cameraManager.openCamera(String.valueOf(cameraId), this.cameraStateCallback, this.mainHandler);
        }
        catch (CameraAccessException cameraAccessException) {
            Toast.makeText(this, "Failed to connect to camera service", Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

    /**
     * Sets up a horizontal, fixed-size list of the ordered effect types. Stable ids are enabled
     * before the adapter is attached, because RecyclerView refuses that change once the adapter
     * has observers.
     */
    private void setupEffectList() {
        this.mEffectList.setHasFixedSize(true);
        this.layoutManager = new LinearLayoutManager(this);
        this.layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.mEffectList.setLayoutManager(this.layoutManager);
        this.effects = this.getOrderedEffectTypes();
        this.effectAdapter = new EffectAdapter(this, this.effects);
        this.effectAdapter.setHasStableIds(true);
        this.mEffectList.invalidateItemDecorations();
        this.mEffectList.setAdapter(this.effectAdapter);
        this.effectAdapter.setOnItemClickListener(new CameraEffectClickListener(this, this));
    }

    /**
     * The null check lets this run when no device is open. Clearing the field afterwards makes
     * later calls do nothing.
     */
    private void closeCamera() {
        if (this.cameraDevice != null) {
            this.cameraDevice.close();
        }
        this.cameraDevice = null;
    }

    /**
     * Flips micOn, passes the new value to renderPipeline when one exists, and swaps the icon. The
     * flag flips even if there is no pipeline yet.
     */
    void micOnOff() {
        int resId;
        this.micOn = !this.micOn;
        if (this.renderPipeline != null) {
            this.renderPipeline.enableRecordAudio(this.micOn);
        }
        if (this.micOn) {
            resId = R.drawable.icon_mic_on;
        } else {
            resId = R.drawable.icon_mic_off;
        }
        this.mMicButton.setImageResource(resId);
    }

    @Override
    protected void onFloatSettingChanged(String key, float value) {
        // Setting changes that arrive before any renderer exists are dropped; the next renderer
        // takes its values from applySettings.
        if (this.effectRenderer != null) {
            this.effectRenderer.updateFloat(key, value);
        }
    }

    @Override
    protected void onIntSettingChanged(String key, int value) {
        if (this.effectRenderer != null) {
            this.effectRenderer.updateInt(key, value);
        }
    }

    @Override
    protected void onFloatsSettingChanged(String key, float[] values) {
        if (this.effectRenderer != null) {
            this.effectRenderer.forwardFloatArray(key, values);
        }
    }

    void back() {
        this.onBackPressed();
    }

    /**
     * commit writes the preference synchronously, so the flag is stored before this returns and
     * onCreate reads it on the next launch.
     */
    void dontshowAgain() {
        this.tutorialDismissed = true;
        this.mTutorialView.setVisibility(View.GONE);
        this.getSharedPreferences(this.getPackageName(), MODE_PRIVATE).edit().putBoolean("dont_show_tutorial", true).commit();
    }

    /**
     * Feeds sensor angles through snapRotation into orientation while enabled.
     */
    private class RotationListener
    extends OrientationEventListener {
        RotationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int degrees) {
            // An unknown angle keeps the last snapped orientation.
            if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
                return;
            }
            Camera2FilterActivity.this.orientation = Camera2FilterActivity.this.snapRotation(degrees, Camera2FilterActivity.this.orientation);
        }
    }

    /**
     * Orders sizes by pixel area. The products are computed as long so large sizes cannot overflow
     * int, and signum reduces the difference to -1, 0 or 1.
     */
    class SizeAreaComparator
    implements Comparator<Size> {
        SizeAreaComparator() {
        }

        @Override
        public int compare(Size lhs, Size rhs) {
            return Long.signum((long)lhs.getWidth() * lhs.getHeight() - (long)rhs.getWidth() * rhs.getHeight());
        }
    }

    /**
     * When a session is configured, it is stored and a repeating request from
     * captureRequestBuilder starts continuous capture. A configuration failure is only logged.
     */
    class CaptureSessionCallback
    extends CameraCaptureSession.StateCallback {
        CaptureSessionCallback() {
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
            Log.e("devstudio", "onConfigureFailed " + cameraCaptureSession.toString());
        }

        @Override
        public void onConfigured(CameraCaptureSession cameraCaptureSession) {
            Log.e("devstudio", "onConfigured " + cameraCaptureSession.toString());
            Camera2FilterActivity.this.captureSession = cameraCaptureSession;
            try {
                // captureRequestBuilder must be built before configuration completes. The null
                // listener and handler mean no per-frame callbacks are delivered.
                Camera2FilterActivity.this.captureSession.setRepeatingRequest(Camera2FilterActivity.this.captureRequestBuilder.build(), null, null);
            }
            catch (CameraAccessException cameraAccessException) {
                cameraAccessException.printStackTrace();
            }
        }
    }

}
