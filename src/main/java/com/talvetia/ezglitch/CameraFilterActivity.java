/*
 * Runs the live camera screen. It opens the legacy Camera and builds an EZFilter render pipeline
 * that sends the preview through the selected glitch renderer and a recording end point into a
 * TextureFitView. The user can pick effects, tune their settings, toggle mic, flash and camera,
 * and record a clip. Camera and pipeline are created in openCamera, from onResume or after
 * permission is granted. They are released in onPause, which also stops any recording. A
 * one-second Timer drives the duration label while recording. An EventBus message turns on the
 * shared pro flag.
 */
package com.talvetia.ezglitch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.ezandroid.ezfilter.core.environment.TextureFitView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.talvetia.ezglitch.adapter.EffectAdapter;
import com.talvetia.ezglitch.core.GlitchConstants;
import com.talvetia.ezglitch.effects.EffectFactory;
import com.talvetia.ezglitch.effects.EffectRenderer;
import com.talvetia.ezglitch.effects.GlitchRenderer;
import com.talvetia.ezglitch.utils.DialogUtils;
import com.talvetia.zglitch.R;

import java.io.File;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraFilterActivity extends BaseEffectActivity {


    /**
     * Index of the effect last chosen with showTutorial true. Calls with false still flag an
     * effect but leave this value unchanged.
     */
    int selectedEffectIndex = 0;
    /**
     * Seconds shown in the duration label. onResume resets it to zero.
     */
    int recordSeconds = 0;
    /**
     * While true, startRecording and stopRecordingAndPreview return early. The unlock event clears
     * it.
     */
    boolean unlockPending;
    boolean unlockDialogShowing;
    Camera camera;
    EffectAdapter effectAdapter;
    /**
     * Effect in use. openCamera builds its renderer from this field, so onCreate sets it to
     * EFFECT_TYPE_NONE before any camera is opened.
     */
    EffectType currentEffect;
    /**
     * Renderer currently attached to the pipeline. selectEffect removes this instance before it
     * attaches the replacement.
     */
    GlitchRenderer effectFilter;
    boolean flashOn = false;
    Dialog unlockDialog;
    List<EffectType> effects;
    /**
     * Recording end point of the pipeline. openCamera finds it by type among the end points, and
     * startRecording searches again if it is still null.
     */
    cn.ezandroid.ezfilter.media.record.RecordableRender recordFilter;
    Handler handler = new Handler();
    cn.ezandroid.ezfilter.core.RenderPipeline renderPipeline;
    ImageButton mRecordButton;
    RecyclerView mEffectList;
    ImageButton mRotateCameraButton;
    TextView mDurationText;
    ImageButton mFlashButton;
    View mTutorialView;
    ImageButton mMicButton;
    View mEffectSettingLayout;
    TextureFitView mRenderView;
    View mHideFilterLayout;
    CircularProgressView mProgressRecord;
    View mRecordLayout;
    ImageButton mHideButton;
    /**
     * Index into the device's cameras. switchCamera cycles it modulo the camera count.
     */
    private int cameraId = 0;
    private boolean micEnabled = true;
    private CameraFilterActivity.DeviceOrientationListener orientationListener;
    private boolean tutorialDismissed;
    private File outputFile;
    /**
     * A cancelled Timer cannot schedule new tasks, so startRecording creates a fresh one for each
     * recording.
     */
    private Timer recordTimer = new Timer();
    private LinearLayoutManager layoutManager;
    /**
     * Last snapped orientation in degrees, written by the orientation listener through
     * snapOrientation.
     */
    private int lastOrientation;

    /**
     * Cancels the one-second timer, then starts StopRecorderRunnable on a new thread and posts
     * ResetRecordRunnable to the UI thread. The two run independently, so their order is not
     * fixed.
     */
    final void stopRecording() {
        if (recordTimer != null) recordTimer.cancel();
        new Thread(new StopRecorderRunnable(this)).start();
        runOnUiThread(new ResetRecordRunnable(this));
    }
    /**
     * Sets orientation, focus mode and preview size on the open camera. In portrait, camera 1 gets
     * rotation 270 and any other camera gets 90. In landscape, the display orientation stays 0 and
     * the render view is turned a quarter. If the camera rejects the parameters, it retries with a
     * 640x480 preview. A second failure shows the camera error dialog and finishes the activity.
     */
    private void configureCamera() {


        Camera.Parameters parameters = camera.getParameters();

        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);

            parameters.set("orientation", "portrait");

            int rotation;
            if (cameraId == 1) {
                parameters.set("rotation", 270);
                // Example: a sensor mounted at 270 degrees gives a display orientation of 360 -
                // 270 = 90.
                rotation = 360 - info.orientation;
            } else {
                parameters.set("rotation", 90);
                rotation = info.orientation;
            }
            camera.setDisplayOrientation(rotation);
            mRenderView.setRotate90Degrees(0);
        } else {
            parameters.set("orientation", "landscape");
            camera.setDisplayOrientation(0);
            mRenderView.setRotate90Degrees(1);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous picture focus is set only when the camera lists it among its supported modes.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // Asks for a 1280x720 preview. This is the 720x1280 frame size given to the renderers,
        // with width and height swapped.
        CameraParamUtils.applyPreviewSize(parameters, 1280, 720);
        parameters.setRecordingHint(true);

        try {
            camera.setParameters(parameters);
        } catch (Exception e) {
            logError(e.getMessage());
            // Fallback preview size. The other parameters already set are kept for the retry.
            parameters.setPreviewSize(640, 480);
            try {
                camera.setParameters(parameters);
            } catch (Exception ex) {
                logError(ex.getMessage());
                DialogUtils.showCameraError(this);
                // Without usable parameters the screen cannot show a preview, so it closes after
                // the error dialog.
                finish();
            }
        }
    }
    /**
     * Passes each known sensor reading through snapOrientation and stores the result in
     * lastOrientation. Readings of ORIENTATION_UNKNOWN are skipped.
     */
    private class DeviceOrientationListener extends OrientationEventListener {
        DeviceOrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) return;
            lastOrientation = snapOrientation(orientation, lastOrientation);
        }
    }


    /**
     * Rounds a reading to the nearest multiple of 90, but keeps the previous value until the
     * reading is at least 50 degrees away from it, measured the short way round the circle.
     * Example: with previous 0, a reading of 350 gives diff 350 and dist 10, so 0 is kept. A
     * reading of 130 gives a minimum of 130, which snaps to (130 + 45) / 90 * 90 = 90. A previous
     * value of -1 always snaps.
     */
    private int snapOrientation(int newOrientation, int prevOrientation) {

        boolean snap = true;
        if (prevOrientation != -1) {
            int diff = Math.abs(newOrientation - prevOrientation);
            int dist = 360 - diff;
            int minOrientation = Math.min(diff, dist);
            // keep the previous orientation while the device stays near it
            snap = minOrientation >= 50;
        }


        // Adding 45 before the integer division rounds to the nearest quarter turn. The % 360
        // folds the top case back to 0, for example (330 + 45) / 90 * 90 = 360, which becomes 0.
        if (snap) return ((newOrientation + 45) / 90 * 90) % 360;
        else return prevOrientation;
    }
    /**
     * Formats recordSeconds through DialogUtils.formatDuration and writes it into the duration
     * label.
     */
    final void updateDurationText() {
        mDurationText.setText(DialogUtils.formatDuration(recordSeconds));
    }
    /**
     * Does nothing while an unlock is pending or the activity is finishing. Controls are hidden
     * and the timer started only when a recording filter is found and its startRecording() call returns true.
     */
    final void startRecording() {
        if (unlockPending) return;
        if (isFinishing()) return;

        // The pipeline is searched again here because openCamera may have found no recording end
        // point.
        if (recordFilter == null) {
            for (cn.ezandroid.ezfilter.core.GLRender f : renderPipeline.getEndPointRenders()) {
                if (f instanceof cn.ezandroid.ezfilter.media.record.RecordableRender) {
                    recordFilter = (cn.ezandroid.ezfilter.media.record.RecordableRender) f;
                }
            }
        }
        if (recordFilter != null && recordFilter.startRecording()) {
            mRotateCameraButton.setVisibility(View.GONE);
            mMicButton.setVisibility(View.GONE);
            mFlashButton.setVisibility(View.GONE);
            mTutorialView.setVisibility(View.GONE);
            mProgressRecord.setVisibility(View.VISIBLE);
            recordTimer = new Timer();
            // The first tick comes after one second, then one tick every second. The task receives
            // this activity.
            recordTimer.scheduleAtFixedRate(new RecordTimerTask(this), 1000, 1000);
        }
    }
    /**
     * Flags only the chosen effect and replaces the pipeline's renderer with a new one built from
     * that effect's type and settings. It shows the tutorial when the effect has one and the user
     * has not dismissed it.
     */
    void selectEffect(Context context, int index, boolean showTutorial) {
        if (showTutorial) selectedEffectIndex = index;
        for (EffectType type : effects) type.setFlagged(false);
        effects.get(index).setFlagged(true);
        effectAdapter.notifyDataSetChanged();

        EffectType type = effects.get(index);
        updateEffectControls(type.getSettings());

        // The old renderer is removed while effectFilter still refers to it. After reassignment
        // the reference is gone.
        renderPipeline.removeFilterRender(effectFilter);
        effectFilter = EffectFactory.createRenderer(this, type);
        effectFilter.setFrameSize(720, 1280);
        effectFilter.setTrackTime(true);
        // Effects with depth enabled get a 16:9 aspect ratio, matching the 1280x720 preview. The
        // cast relies on the factory returning an EffectRenderer for such types.
        if (type.isDepthEnabled()) ((EffectRenderer) effectFilter).setAspectRatio(16f / 9);
        effectFilter.applySettings(type.getSettings());
        renderPipeline.addFilterRender(effectFilter);

        currentEffect = type;

        if (type.getSettings().getTutorial() != null && !tutorialDismissed) {
            mTutorialView.setVisibility(View.VISIBLE);
        } else {
            mTutorialView.setVisibility(View.GONE);
        }
        logEffectSelected(type.getLabel());
    }
    /**
     * Cancels the timer, stops the recorder if there is one, opens PreviewVideoActivity and logs
     * the current effect's label. It does nothing while an unlock is pending.
     */
    final void stopRecordingAndPreview() {
        if (unlockPending) return;

        if (recordTimer != null) recordTimer.cancel();

        mProgressRecord.setVisibility(View.GONE);

        if (recordFilter != null) {
            recordFilter.stopRecording();
        }
        startActivity(new Intent(this, PreviewVideoActivity.class));
        logResultMade(currentEffect.getLabel());
    }
    /**
     * Returns true only when the camera lists FLASH_MODE_ON. A null mode list counts as no flash.
     */
    boolean supportsFlashOn(Camera.Parameters params) {
        List<String> flashModes = params.getSupportedFlashModes();
        if (flashModes == null) return false;

        boolean supportsFlashOn = false;
        for (String mode : flashModes) {
            if (Camera.Parameters.FLASH_MODE_ON.equals(mode)) {
                supportsFlashOn = true;
                break;
            }
        }
        return supportsFlashOn;
    }
    /**
     * Example: with two cameras, id 1 becomes (1 + 1) % 2 = 0. The current camera is released
     * first, and openCamera then rebuilds the whole pipeline for the new one.
     */
    final void switchCamera() {
        cameraId = (cameraId + 1) % Camera.getNumberOfCameras();

        releaseCamera();
        openCamera(cameraId);
    }
    /**
     * Opens the camera, configures it, builds a renderer for currentEffect and connects the
     * preview through that renderer to the render view, with recording to outputFile. Whether
     * Camera.open throws or returns null, it shows a toast, finishes, and leaves the pipeline
     * untouched.
     */
    private void openCamera(int cameraId) {
        try {
            camera = Camera.open(cameraId);
        } catch (Exception e) {
            camera = null;
        }

        if (camera == null) {
            Toast.makeText(this, "Failed to connect to camera service", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        configureCamera();

        effectFilter = EffectFactory.createRenderer(this, currentEffect);
        effectFilter.setFrameSize(720, 1280);
        effectFilter.setTrackTime(true);
        if (currentEffect.isDepthEnabled()) ((EffectRenderer) effectFilter).setAspectRatio(16f / 9);
        effectFilter.applySettings(currentEffect.getSettings());

        // Recording uses the current mic flag. micOnOff later changes audio on this same pipeline.
        renderPipeline = cn.ezandroid.ezfilter.EZFilter
                .input(camera, camera.getParameters().getPreviewSize())
                .addFilter(effectFilter)
                .enableRecord(outputFile.getAbsolutePath(), true, micEnabled)
                .into(mRenderView);

        // Keeps the last RecordableRender among the end points. If none is found, the previous
        // value stays.
        for (cn.ezandroid.ezfilter.core.GLRender f : renderPipeline.getEndPointRenders()) {
            if (f instanceof cn.ezandroid.ezfilter.media.record.RecordableRender) {
                recordFilter = (cn.ezandroid.ezfilter.media.record.RecordableRender) f;
            }
        }
    }

    /**
     * Shows the ordered effect types in a horizontal list. The adapter is marked unlocked, and
     * taps go to FilterItemClickListener with this activity passed twice.
     */
    private void setupEffectList() {
        mEffectList.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mEffectList.setLayoutManager(layoutManager);

        effects = getOrderedEffectTypes();

        effectAdapter = new EffectAdapter(this, effects);
        effectAdapter.setUnlocked(true);
        mEffectList.invalidateItemDecorations();
        mEffectList.setAdapter(effectAdapter);


        effectAdapter.setOnItemClickListener(new FilterItemClickListener(this, this));
    }
    /**
     * Does nothing when no camera is open. Clearing the field lets onResume open the camera again.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
    /**
     * Setting changes go straight to the current renderer. Until a renderer exists they are
     * dropped, and the int and float-array variants below follow the same rule.
     */
    @Override
    protected void onFloatSettingChanged(String name, float value) {
        if (effectFilter != null) effectFilter.updateFloat(name, value);
    }
    @Override
    protected void onIntSettingChanged(String name, int value) {
        if (effectFilter != null) effectFilter.updateInt(name, value);
    }

    @Override
    protected void onFloatsSettingChanged(String name, float[] value) {
        if (effectFilter != null) effectFilter.forwardFloatArray(name, value);
    }
    void back() {
        onBackPressed();
    }
    /**
     * commit writes synchronously. onCreate reads the same key to keep the tutorial hidden on
     * later launches.
     */
    void dontshowAgain() {
        tutorialDismissed = true;
        mTutorialView.setVisibility(View.GONE);
        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("dont_show_tutorial", true).commit();
    }
    /**
     * Toggles the record controls. The hide button is turned 180 degrees while they are hidden,
     * and the settings panel reappears only for effects that have settings.
     */
    void hideMenuRecord() {
        if (mRecordLayout.getVisibility() == View.VISIBLE) {
            mRecordLayout.setVisibility(View.GONE);
            mHideButton.setRotation(180);
        } else {
            mRecordLayout.setVisibility(View.VISIBLE);
            if (currentEffect.getSettings().hasSettings()) {
                mEffectSettingLayout.setVisibility(View.VISIBLE);
            }
            mHideButton.setRotation(0);
        }
    }
    /**
     * Hides the settings panel if it is showing. Otherwise it shows the panel only when the
     * current effect has settings.
     */
    void showHideFilter() {
        if (mEffectSettingLayout.getVisibility() == View.VISIBLE) {
            mEffectSettingLayout.setVisibility(View.GONE);
        } else if (currentEffect.getSettings().hasSettings()) {
            mEffectSettingLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Flips the mic flag. The running pipeline is updated, and pipelines built later in openCamera
     * read the new value.
     */
    void micOnOff() {
        micEnabled = !micEnabled;
        if (renderPipeline != null) renderPipeline.enableRecordAudio(micEnabled);

        mMicButton.setImageResource(micEnabled ? R.drawable.icon_mic_on : R.drawable.icon_mic_off);
    }
    /**
     * Back opens a confirmation dialog instead of leaving. The exit and cancel listeners decide
     * what happens next.
     */
    @Override
    public void onBackPressed() {
        DialogUtils.showConfirmDialog(this, "Are you sure?", getResources().getString(android.R.string.yes), getResources().getString(android.R.string.no), new ExitConfirmListener(this), new ExitCancelListener(this), true);
    }
    /**
     * Binds the views, starts with no effect, and prepares the orientation listener, the tutorial
     * state and the output file. The camera itself is opened later, in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_filter);
        ButterKnife.bind(this);
        currentEffect = EffectType.EFFECT_TYPE_NONE;

        mRenderView.setScaleType(cn.ezandroid.ezfilter.core.environment.FitViewHelper.ScaleType.CENTER_CROP);
        mRenderView.setOnTouchListener(new CameraFilterTouchListener(this));

        orientationListener = new CameraFilterActivity.DeviceOrientationListener(this);
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        tutorialDismissed = prefs.getBoolean("dont_show_tutorial", false);
        if (tutorialDismissed) mTutorialView.setVisibility(View.GONE);
        // Each recording is written to the same fixed file in the temp directory.
        outputFile = new File(TempFolder.getTempDirectory(), "EZGLITCH_TMP.mp4");

        findViewById(R.id.rotatecamera_button).setOnClickListener(new SwitchCameraClickListener(this));
        findViewById(R.id.flash_button).setOnClickListener(new FlashToggleListener(this));

        setupEffectList();
        mRecordButton.setOnClickListener(new RecordToggleListener(this));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on the main thread. It turns off settings-enabled on every effect, closes the unlock
     * dialog, clears the pending flag and sets the static pro flag shared with other effect
     * screens.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GlitchConstants event) {
        if (effects != null) for (EffectType t : effects) {
            t.setSettingsEnabled(false);
            effectAdapter.notifyDataSetChanged();
        }
        if (unlockDialog != null) unlockDialog.dismiss();

        unlockPending = false;
        proUnlocked = true;
    }

    /**
     * Releases the camera and cancels the timer. Any running recording is stopped as well, and
     * onResume opens the camera again.
     */
    @Override
    public void onPause() {
        super.onPause();

        orientationListener.disable();

        releaseCamera();

        if (recordTimer != null) recordTimer.cancel();

        if (recordFilter != null) recordFilter.stopRecording();
    }

    /**
     * Opens the camera once camera permission is held. Otherwise only a toast is shown, and no
     * camera is opened.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!CameraPermissions.hasCameraPermission(this)) {
            Toast.makeText(this, "Camera permission is needed to run this application", Toast.LENGTH_LONG).show();
        } else {
            openCamera(cameraId);
        }
    }
    /**
     * Enables the orientation listener, then either requests camera permission or opens the camera
     * if none is open. Audio permission is requested separately. The duration label and the
     * controls that recording hides are reset.
     */
    @Override
    public void onResume() {
        super.onResume();
        orientationListener.enable();

        if (!CameraPermissions.hasCameraPermission(this)) {

            CameraPermissions.requestCameraPermissions(this, false);
        } else {

            if (!CameraPermissions.hasAudioPermission(this)) {
                CameraPermissions.requestAudioPermission(this);
            }
            if (camera == null) {
                openCamera(cameraId);
            }
        }
        mDurationText.setText("00:00");
        recordSeconds = 0;
        mFlashButton.setVisibility(View.VISIBLE);
        mMicButton.setVisibility(View.VISIBLE);
        mProgressRecord.setVisibility(View.GONE);
        mRotateCameraButton.setVisibility(View.VISIBLE);
    }

}
