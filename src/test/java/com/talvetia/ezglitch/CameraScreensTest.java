/*
 * Robolectric tests that run the Camera screen (a) and the camera2 screen (b) side by side against
 * fake cameras and a fake accelerometer. setUp registers two cameras with both camera APIs, each
 * at orientation 90 with a fixed set of output sizes. startBoth grants the given permissions, sets
 * up both activities and drains the main looper before a and b are read, and each test then taps
 * views by id through click, which idles after every tap so posted work has run before the
 * assertions. DeviceCamera stands in for every Camera in this class, and its static accepted
 * field, cleared in setUp, decides which preview sizes setParameters takes.
 */
package com.talvetia.ezglitch;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.*;
import android.hardware.camera2.*;
import android.net.Uri;
import android.os.Looper;
import android.util.Size;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;


import cn.ezandroid.ezfilter.core.RenderPipeline;
import cn.ezandroid.ezfilter.core.environment.IFitView;

import com.talvetia.zglitch.R;

import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

/**
 * Issue 7: the Camera (a) and camera2 (b) screens on Robolectric's camera hosts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = CameraScreensTest.DeviceCamera.class)
public class CameraScreensTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * One sensor instance is registered in setUp and also set as the source of the events built in
     * deviceTurnSnapsOrientationWithHysteresis, so those events reach the listeners the screens
     * registered for it.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    /**
     * Each startBoth call replaces the controllers and the screens a and b, so after a second call
     * they refer to the new screens only.
     */
    private ActivityController<CameraFilterActivity> ca;
    private ActivityController<Camera2FilterActivity> cb;
    private CameraFilterActivity a;
    private Camera2FilterActivity b;

    @Before
    public void setUp() {
        TestSupport.resetSharedState();
        // accepted is static, so a value set by one test would otherwise keep refusing parameters
        // in the next; null makes DeviceCamera accept every set.
        DeviceCamera.accepted = null;
        // The shadow's camera list is cleared first so that ids 0 and 1 are the only cameras each
        // test sees.
        ShadowCamera.clearCameraInfo();
        // Two cameras, ids 0 and 1, give the rotate-camera button a second camera to switch to.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.orientation = 90;
            ShadowCamera.addCameraInfo(id, info);
            CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
            ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
            // The camera2 screen reads its sizes from this map: one JPEG size of 4000x3000 (4:3)
            // and three sizes in the default format, from which
            // openConfiguresCameraAndBuildsPipelineWithRecordFile expects 1440x1080.
            shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                    .addOutputSize(0x21 /* BLOB: JPEG */, new Size(4000, 3000)).addOutputSize(new Size(1920, 1080))
                    .addOutputSize(new Size(1440, 1080)).addOutputSize(new Size(640, 480)).build());
            shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
            // The camera2 ids are the strings "0" and "1", matching the Camera API ids.
            shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("" + id, characteristics);
        }
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
    }

    @After
    public void tearDown() {
        // The flag lives on the enum constants and outlasts the test, so every effect is unflagged
        // again.
        for (EffectType type : EffectType.values()) type.setFlagged(false);
    }

    @Test
    public void refusedCameraPermissionShowsToastAndOpensNoCamera() {
        startBoth();
        for (Activity screen : new Activity[] {a, b}) {
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            // With neither permission granted, both screens ask for camera and audio together
            // under request code 9222.
            assertEquals("9222 [" + CAMERA + ", " + RECORD_AUDIO + "]", asked.requestCode + " " + Arrays.toString(asked.requestedPermissions));
            ShadowToast.reset();
            // -1 is PERMISSION_DENIED for both requested permissions.
            screen.onRequestPermissionsResult(9222, asked.requestedPermissions, new int[] {-1, -1});
            assertEquals("Camera permission is needed to run this application", ShadowToast.getTextOfLatestToast());
        }
        idle();
        assertTrue(a.camera == null && b.cameraDevice == null);
        // After CAMERA is granted, the result is sent with empty arrays, and the screens open
        // their cameras anyway, so they act on the granted state rather than on the arrays passed
        // in.
        TestSupport.grant(CAMERA);
        a.onRequestPermissionsResult(9222, new String[0], new int[0]);
        b.onRequestPermissionsResult(9222, new String[0], new int[0]);
        idle();
        assertTrue(a.camera != null && b.cameraDevice != null);
    }

    @Test
    public void openConfiguresCameraAndBuildsPipelineWithRecordFile() {
        // With CAMERA already granted, only audio is still missing, and it is asked for under code
        // 9223.
        startBoth(CAMERA);
        // audio is asked for alone
        assertTrue(shadowOf(a).getLastRequestedPermission().requestCode == 9223 && shadowOf(b).getLastRequestedPermission().requestCode == 9223);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // preview: the listed size nearest to 1280x720
        assertEquals("portrait 90 90 continuous-picture 1280x960", configuration());
        assertPipeline(a.renderPipeline, a.mRenderView, a.effectFilter, a.recordFilter, 1280);
        assertEquals("0", b.cameraDevice.getId());
        // 4:3 as the largest JPEG size, within 1920x1080, the largest one below the minimum
        assertEquals(new Size(1440, 1080), b.previewSize);
        assertNotNull(b.captureSession);
        assertPipeline(b.renderPipeline, b.mRenderView, b.effectRenderer, b.videoRecorder, 1440);
    }

    @Test
    public void cameraLandscapeAndRejectedParametersRetriedAt640x480() {
        // The "+land" qualifier turns the configuration to landscape before the screens are built.
        RuntimeEnvironment.setQualifiers("+land");
        // Only 640x480 is accepted, so the screen's first setParameters throws and the retry at
        // 640x480 is the one that sticks.
        DeviceCamera.accepted = "640x480";
        startBoth(CAMERA);
        // In landscape the rotation parameter is never set (null) and the display orientation is
        // 0.
        assertEquals("landscape null 0 continuous-picture 640x480", configuration());
        // In landscape the render view turns the picture by 90 degrees, which the view stores as
        // 1.
        assertEquals(1, (int) getField(a.mRenderView, "mRotate90Degrees"));
        assertFalse(a.isFinishing());
        // "none" matches no preview size, so every setParameters throws, and the new camera screen
        // finishes with the error toast.
        DeviceCamera.accepted = "none";
        startBoth(CAMERA);
        assertTrue(a.isFinishing());
        assertEquals(app.getString(R.string.text_an_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void effectTapReplacesRendererInPipeline() {
        startBoth(CAMERA);
        Object[] old = {a.effectFilter, b.effectRenderer};
        // Row 3 of the strip is the FOKKUS effect, as the next assertion checks.
        a.mEffectList.getChildAt(3).performClick();
        b.mEffectList.getChildAt(3).performClick();
        assertTrue(a.currentEffect == EffectType.EFFECT_TYPE_FOKKUS && b.currentEffect == a.currentEffect);
        assertTrue(old[0] != a.effectFilter && old[1] != b.effectRenderer);
        // The pipeline holds exactly the new renderer, so the old one was taken out rather than
        // left next to it.
        assertEquals(Collections.singletonList(a.effectFilter), getField(a.renderPipeline, "mFilterRenders"));
        assertEquals(Collections.singletonList(b.effectRenderer), getField(b.renderPipeline, "mFilterRenders"));
    }

    @Test
    public void switchCameraFlashOnlyWhereSupportedAndMic() {
        startBoth(CAMERA);
        Camera first = a.camera;
        CameraDevice device = b.cameraDevice;
        click(a, R.id.rotatecamera_button);
        assertTrue(((ShadowCamera) Shadow.extract(first)).isReleased() && ShadowCamera.getLastOpenedCameraId() == 1);
        // After the switch to camera 1, rotation and display orientation are both 270.
        assertTrue(configuration().startsWith("portrait 270 270")); // mirrored
        assertPipeline(a.renderPipeline, a.mRenderView, a.effectFilter, a.recordFilter, 1280);
        Camera.Parameters p = a.camera.getParameters();
        // flash modes listed at each tap (none at the last), flash mode after it; the icon turns anyway
        String[] listed = {"auto,on,off", "auto,on,off", "off,torch", null}, after = {"torch", "off", "off", "off"};
        for (int i = 0; i < 4; i++) {
            // The listed modes are reset on p before every tap, and the assertion reads the flash
            // mode from p, so p is the object the screen reads and writes.
            p.remove("flash-mode-values");
            if (listed[i] != null) p.set("flash-mode-values", listed[i]);
            click(a, R.id.flash_button);
            assertEquals(after[i] + (i % 2 == 0 ? R.drawable.icon_flash_on : R.drawable.icon_flash_off), p.getFlashMode() + icon(a.mFlashButton));
        }
        // A second switch goes back to camera 0.
        click(a, R.id.rotatecamera_button);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        click(b, R.id.rotatecamera_button);
        // The camera2 switch closes the old device, which the shadow marks in its "closed" field,
        // and opens device "1".
        assertTrue((Boolean) getField(Shadow.extract(device), "closed") && b.cameraDevice.getId().equals("1"));
        assertSame(b.renderPipeline, b.mRenderView.getRenderPipeline());
        // The first flash tap turns the torch on and the second turns it off, as shown on the
        // request builder and on the icon.
        for (int mode : new int[] {CaptureRequest.FLASH_MODE_TORCH, CaptureRequest.FLASH_MODE_OFF}) {
            click(b, R.id.flash_button);
            assertEquals(mode, (int) b.captureRequestBuilder.get(CaptureRequest.FLASH_MODE));
            assertEquals(mode == CaptureRequest.FLASH_MODE_TORCH ? R.drawable.icon_flash_on : R.drawable.icon_flash_off, icon(b.mFlashButton));
        }
        // Recording audio starts on (assertPipeline checks it), so the first mic tap turns it off
        // and the second turns it back on.
        for (boolean on : new boolean[] {false, true}) {
            click(a, R.id.button_mic);
            click(b, R.id.button_mic);
            int expected = on ? R.drawable.icon_mic_on : R.drawable.icon_mic_off;
            assertTrue(icon(a.mMicButton) == expected && icon(b.mMicButton) == expected);
            assertTrue(getField(a.recordFilter, "mRecordAudio").equals(on) && getField(b.videoRecorder, "mRecordAudio").equals(on));
        }
    }

    @Test
    public void panelsHideAndShowAndTutorialDismissalIsKept() {
        startBoth(CAMERA);
        // Row 3 is picked so that a settings panel is shown and can be hidden.
        a.mEffectList.getChildAt(3).performClick(); // an effect with settings
        b.mEffectList.getChildAt(3).performClick();
        click(a, R.id.layout_hide_filter);
        assertEquals(View.GONE, a.mEffectSettingLayout.getVisibility());
        click(a, R.id.button_hide);
        assertTrue(a.mRecordLayout.getVisibility() == View.GONE && a.mHideButton.getRotation() == 180);
        click(a, R.id.button_hide);
        // VISIBLE is 0 and GONE is 8, so the OR of the two visibilities equals VISIBLE only when
        // both views are visible.
        assertEquals(View.VISIBLE, a.mRecordLayout.getVisibility() | a.mEffectSettingLayout.getVisibility());
        assertEquals(0, a.mHideButton.getRotation(), 0);
        click(b, R.id.layout_hide_filter);
        // GONE & GONE is 8, while GONE & VISIBLE is 0, so this holds only when both views are
        // gone.
        assertEquals(View.GONE, b.mEffectList.getVisibility() & b.mEffectSettingLayout.getVisibility());
        assertEquals(-90, b.mArrowImage.getRotation(), 0);
        click(b, R.id.layout_hide_filter);
        assertEquals(View.VISIBLE, b.mEffectList.getVisibility() | b.mEffectSettingLayout.getVisibility());
        assertEquals(90, b.mArrowImage.getRotation(), 0);

        // Round 0 dismisses the tutorial on a and round 1 on b, each starting from cleared
        // preferences so that the tutorial shows again.
        for (int i = 0; i < 2; i++) {
            app.getSharedPreferences(app.getPackageName(), 0).edit().clear().commit();
            startBoth(CAMERA);
            assertEquals(View.VISIBLE, a.mTutorialView.getVisibility() | b.mTutorialView.getVisibility());
            Activity screen = i == 0 ? a : b;
            click(screen, R.id.button_dont_show);
            assertEquals(View.GONE, screen.findViewById(R.id.tutorial).getVisibility());
            assertTrue(app.getSharedPreferences(app.getPackageName(), 0).getBoolean("dont_show_tutorial", false));
            startBoth(CAMERA);
            // Screens started after the dismissal read the stored flag and keep the tutorial
            // hidden on both screens, whichever screen was dismissed.
            assertEquals(View.GONE, a.mTutorialView.getVisibility() & b.mTutorialView.getVisibility());
        }
    }

    @Test
    public void recordShowsProgressAndTimerThenOpensPreview() throws Exception {
        startBoth(CAMERA);
        click(a, R.id.toggleRecording_button);
        click(b, R.id.toggleRecording_button);
        assertTrue(a.recordFilter.isRecording() && b.videoRecorder.isRecording());
        assertEquals(View.VISIBLE, a.mProgressRecord.getVisibility());
        assertTrue(a.mProgressRecord.isIndeterminate());
        assertEquals(View.GONE, a.mRotateCameraButton.getVisibility() & b.mRotateCameraButton.getVisibility());
        assertEquals(R.drawable.icon_stop_record, icon(b.mRecordButton));
        // The counters are set to 74 seconds, so the timer's next tick shows 75 seconds as
        // "01:15".
        a.recordSeconds = 74;
        b.recordingSeconds = 74;
        waitForText(a.mDurationText, "01:15");
        waitForText(b.mDurationText, "01:15");
        // Moving the clock on by two seconds gives both recordings the two-second length that
        // openPreviewOfRecording checks.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // Both screens record to the same file, so each preview is opened before the other stops.
        click(a, R.id.toggleRecording_button);
        assertFalse(a.recordFilter.isRecording());
        assertEquals(View.GONE, a.mProgressRecord.getVisibility());
        // The camera screen records at its 1280x960 preview size.
        openPreviewOfRecording(a, "1280,960");
        click(b, R.id.toggleRecording_button);
        assertFalse(b.videoRecorder.isRecording());
        // The camera2 screen records at its 1440x1080 preview size.
        openPreviewOfRecording(b, "1440,1080");
        cb.pause();
    }

    @Test
    public void pauseReleasesCameraResumeReopensAndBackLeaves() {
        startBoth(CAMERA);
        Camera camera = a.camera;
        CameraDevice device = b.cameraDevice;
        // Pausing releases the Camera, closes the camera2 device and clears both fields.
        ca.pause();
        cb.pause();
        assertTrue(((ShadowCamera) Shadow.extract(camera)).isReleased() && (Boolean) getField(Shadow.extract(device), "closed"));
        assertTrue(a.camera == null && b.cameraDevice == null);
        ca.resume();
        cb.resume();
        // Resuming reopens the cameras through posted work, so the looper is drained before the
        // new instances are checked.
        idle();
        assertTrue(camera != a.camera && device != b.cameraDevice);
        assertPipeline(a.renderPipeline, a.mRenderView, a.effectFilter, a.recordFilter, 1280);
        assertPipeline(b.renderPipeline, b.mRenderView, b.effectRenderer, b.videoRecorder, 1440);

        // Camera asks first; camera2 has no question of its own and leaves at once.
        click(a, R.id.button_back);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button closes the dialog and keeps the screen open.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.isShowing() || a.isFinishing());
        click(a, R.id.button_back);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        click(b, R.id.button_back);
        assertTrue(a.isFinishing() && b.isFinishing());
    }

    @Test
    public void deviceTurnSnapsOrientationWithHysteresis() {
        startBoth(CAMERA);
        // {reading, expected}; -1 lies flat (unknown angle)
        int[][] steps = {{30, 0}, {60, 90}, {120, 90}, {-1, 90}, {150, 180}, {330, 0}, {312, 0}};
        for (int[] step : steps) {
            double r = Math.toRadians(step[0]);
            // A reading of r degrees becomes gravity x = -sin(r)*9.8, y = cos(r)*9.8; at 90
            // degrees that is x = -9.8, y = 0, and flat puts all of it on z.
            float[] g = step[0] < 0 ? new float[] {0, 0, 9.8f} : new float[] {(float) -Math.sin(r) * 9.8f, (float) Math.cos(r) * 9.8f, 0};
            shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(g).build());
            // The two screens keep the snapped angle in fields of different names, lastOrientation
            // and orientation.
            assertEquals(step[0] + "", step[1], (int) getField(a, "lastOrientation"));
            assertEquals(step[0] + "", step[1], (int) getField(b, "orientation"));
        }
    }

    private void startBoth(String... permissions) {
        // Permissions are granted before the screens are built, so both screens see them while
        // setup runs.
        TestSupport.grant(permissions);
        ca = Robolectric.buildActivity(CameraFilterActivity.class).setup();
        cb = Robolectric.buildActivity(Camera2FilterActivity.class).setup();
        // setup runs the screens up to resumed and visible, and the looper is then drained so
        // posted work such as opening the camera has run.
        idle();
        a = ca.get();
        b = cb.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private static int icon(ImageView view) {
        // The resource id the drawable was created from, so icons are compared against R.drawable
        // ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** How a's camera is set: orientation, rotation, display orientation, focus mode, preview size. */
    private String configuration() {
        Camera.Parameters p = a.camera.getParameters();
        // Orientation and rotation are the raw parameter strings, so a parameter that was never
        // set shows as "null".
        return p.get("orientation") + " " + p.get("rotation") + " " + ((ShadowCamera) Shadow.extract(a.camera)).getDisplayOrientation()
                + " " + p.getFocusMode() + " " + p.get("preview-size");
    }

    /** On the view: camera input of that width, the renderer, recording to EZGLITCH_TMP.mp4 with sound. */
    private static void assertPipeline(RenderPipeline pipeline, IFitView view, Object renderer, Object recorder, int width) {
        assertSame(pipeline, view.getRenderPipeline());
        // The start point's width equals the preview width the camera was configured with.
        assertEquals(width, (int) getField(pipeline.getStartPointRender(), "mWidth"));
        assertEquals(Collections.singletonList(renderer), getField(pipeline, "mFilterRenders"));
        assertEquals(Collections.singletonList(recorder), pipeline.getEndPointRenders());
        // The recorder, as the single end point, writes to the shared temp file with audio on.
        assertTrue(((String) getField(recorder, "mOutputPath")).endsWith("/EZGlitch/temp/EZGLITCH_TMP.mp4"));
        assertTrue((Boolean) getField(recorder, "mRecordAudio"));
    }

    /** Waits (5 s at most) for the timer thread's ticks to put the text there. */
    private static void waitForText(TextView view, String text) throws InterruptedException {
        // Up to 100 rounds of 50 ms, 5 s in all; the real sleep lets the timer thread run, and
        // idle then runs the text updates it posted to the main looper.
        for (int i = 0; i < 100 && !text.equals(view.getText().toString()); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(text, view.getText().toString());
    }

    /** The preview the screen started plays the recording: two seconds at that "width,height" (read by ffprobe). */
    private void openPreviewOfRecording(Activity screen, String size) throws Exception {
        // getNextStartedActivity consumes the intent, so each screen's call reads the intent that
        // screen started.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(PreviewVideoActivity.class.getName(), intent.getComponent().getClassName());
        PreviewVideoActivity preview = Robolectric.buildActivity(PreviewVideoActivity.class, intent).setup().get();
        idle();
        assertEquals(Uri.fromFile(preview.videoFile).toString(), shadowOf((VideoView) preview.mVideoView).getVideoURIString());
        // ffprobe prints the stream's "width,height" line first and the duration second.
        List<String> lines = TestSupport.probe(preview.videoFile, "-select_streams", "v:0", "-show_entries", "stream=width,height:format=duration");
        assertEquals(size, lines.get(0));
        // Two seconds within 0.1, matching the clock advance made while recording.
        assertEquals(2.0, Double.parseDouble(lines.get(1)), 0.1);
    }

    /** A camera listing continuous-picture focus and three preview sizes, refusing other than accepted ones. */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        /**
         * null accepts every parameter set; otherwise only a set whose preview-size is exactly
         * this string is accepted, so "none" accepts no set.
         */
        static String accepted;
        /**
         * Per camera, the focus modes and preview sizes are filled in only on the first
         * getParameters, so later edits to the parameters, such as the flash tests' list, are not
         * overwritten.
         */
        private boolean listed;

        @Implementation
        protected Camera.Parameters getParameters() {
            Camera.Parameters parameters = super.getParameters();
            if (!listed) {
                listed = true;
                parameters.set("focus-mode-values", "auto,continuous-picture");
                parameters.set("preview-size-values", "1920x1080,1280x960,640x480");
            }
            return parameters;
        }

        @Implementation
        protected void setParameters(Camera.Parameters parameters) {
            if (accepted != null && !accepted.equals(parameters.get("preview-size"))) throw new RuntimeException("setParameters failed");
            super.setParameters(parameters);
        }
    }
}
