/*
 * Drives the launcher activity under Robolectric by clicking its buttons and checking what it does
 * in response: which intent it starts, which permission it requests, or which toast it shows.
 * Before each test, setUp resets shared state, registers a FileProvider under the app's authority
 * so shared() can turn cache files into content URIs, and launches the activity through a
 * controller. Results from other screens are fed back with receiveResult. Background copies and
 * downloads are awaited by polling TestSupport.waitFor and draining the main looper. The
 * started-activity queue is consumed in order, so each assertStarted or getNextStartedActivity
 * call takes the next intent.
 */
package com.talvetia.ezglitch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.talvetia.zglitch.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher screen's jobs (issue 3): camera, photo, video, download, buy pro, rate and sort,
 * with their error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Kept so a test can tell that the screen was recreated: controller.get() then returns a
     * different instance from activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Runs before the provider and the activity are built, so both start from the reset state.
        TestSupport.resetSharedState();
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "com.talvetia.zglitch.provider";
        provider.grantUriPermissions = true;
        // The provider must exist before the activity runs, because both shared() and the photo
        // capture path resolve content URIs through this authority; FileProvider also insists on
        // grantUriPermissions being true.
        Robolectric.buildContentProvider(FileProvider.class).create(provider);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // buttons can be clicked at once.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
    }

    @Test
    public void cameraAsksForPermissionThenOpensTheScreenTheHardwareSupports() {
        // The first click comes before CAMERA is granted, so only a permission request may go out.
        click(R.id.button_camera);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(9222, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        // Proves that no camera screen was opened alongside the permission request.
        assertOnlyPermissionAsked();

        TestSupport.grant(Manifest.permission.CAMERA);
        CameraManager cameras = activity.getSystemService(CameraManager.class);
        // With no camera registered at all, the click still falls back to CameraFilterActivity.
        click(R.id.button_camera);
        assertStarted(CameraFilterActivity.class);
        // A LEGACY-level camera on its own keeps the older screen.
        shadowOf(cameras).addCamera("0", camera(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY));
        click(R.id.button_camera);
        assertStarted(CameraFilterActivity.class);
        // Only once a FULL-level camera is present does the choice switch to
        // Camera2FilterActivity.
        shadowOf(cameras).addCamera("1", camera(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL));
        click(R.id.button_camera);
        assertStarted(Camera2FilterActivity.class);
    }

    @Test
    public void takenPhotoOpensTheImageEditorOnlyWithCameraPermission() throws Exception {
        click(R.id.button_photo);
        // Row 0 of the photo chooser takes a picture, so it needs CAMERA and asks for it under its
        // own request code.
        chooseItem(0);
        assertEquals(9998, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertOnlyPermissionAsked();

        TestSupport.grant(Manifest.permission.CAMERA);
        click(R.id.button_photo);
        chooseItem(0);
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera app writes the photo where the intent asks.
        byte[] photo = Files.readAllBytes(TestSupport.makeJpeg("camera.jpg", 40, 30).toPath());
        try (OutputStream out = activity.getContentResolver().openOutputStream(
                (Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(photo);
        }
        // The result carries no data, so the activity must find the photo through the output URI
        // it placed in the capture intent.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
        Intent editor = assertStarted(ImageFilterActivity.class);
        // The editor gets a file path, and its bytes must equal exactly what was written through
        // the URI.
        assertArrayEquals(photo, Files.readAllBytes(new File(editor.getStringExtra("selected_image_path")).toPath()));
    }

    @Test
    public void pickedImageIsCopiedAndOpensTheImageEditor() throws Exception {
        click(R.id.button_photo);
        // Row 1 of the same chooser picks from the gallery instead of the camera.
        chooseItem(1);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        File source = TestSupport.makeJpeg("gallery.jpg", 40, 30);
        // The result holds a content URI from shared(), so the activity reads the image through
        // the provider.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(shared(source)));
        idle();
        Intent editor = assertStarted(ImageFilterActivity.class);
        File copy = new File(editor.getStringExtra("selected_image_path"));
        // A different path proves the picked file is copied, not handed over as it is.
        assertFalse(source.equals(copy));
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void pickedVideoIsCopiedBehindAProgressDialogThenOpensTheVideoEditor() throws Exception {
        click(R.id.button_video);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals("video/*", pick.getType());
        // write fills all 50000 bytes with the name length, here 8 for "clip.mp4".
        File source = write("clip.mp4", 50000);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(shared(source)));
        // This is read before any idle, so the progress dialog is already showing when the result
        // is delivered while the copy runs elsewhere.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // peekNextStartedActivity does not consume the intent, so assertStarted can still take it
        // next.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent editor = assertStarted(VideoEffectActivity.class);
        File copy = new File(editor.getStringExtra("video_file"));
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(copy.toPath()));
        // The dialog is checked only after the main looper has been drained, where its dismissal
        // can run.
        idle();
        assertFalse(progress.isShowing());
    }

    @Test
    public void failedVideoCopyShowsTheErrorAndRecreatesTheScreen() {
        click(R.id.button_video);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The file is never created, so opening it through the provider fails and the copy takes
        // its error path.
        File missing = new File(activity.getCacheDir(), "gone.mp4");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(shared(missing)));
        Dialog progress = ShadowDialog.getLatestDialog();
        // The error path recreates the activity, so polling ends once the controller holds a new
        // instance.
        TestSupport.waitFor(() -> controller.get() != activity);
        assertTrue(activity.isDestroyed());
        assertFalse(progress.isShowing());
        assertEquals(activity.getString(R.string.text_an_error), ShadowToast.getTextOfLatestToast());
        // The old instance started nothing before it was destroyed.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void downloadedFileOpensItsEditorOtherFilesAreDroppedAndFailuresShown() throws Exception {
        download(write("photo.jpg", 3000));
        assertEquals(new File(TempFolder.getTempDirectory(), "EZGLITCH_TMP_DOWNLOAD.jpg").getAbsolutePath(),
                assertStarted(ImageFilterActivity.class).getStringExtra("selected_image_path"));
        download(write("movie.mp4", 3000));
        assertTrue(assertStarted(VideoEffectActivity.class).getStringExtra("video_file").endsWith("EZGLITCH_TMP_DOWNLOAD.mp4"));
        // A file that is neither image nor video opens nothing, and is no error.
        download(write("notes.txt", 3000));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());

        // A missing source is the failure case: nothing is opened and the error toast appears. The
        // toast check is meaningful because the notes.txt step left no toast.
        download(new File(activity.getCacheDir(), "missing.jpg"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.text_an_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingTheDownloadDialogCancelsTheDownload() throws Exception {
        final CountDownLatch release = new CountDownLatch(1);
        // Port 0 takes any free port. The socket is bound to loopback with a backlog of 1 for the
        // single download connection.
        try (final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // Sends half of the file, then the rest once the test has cancelled.
            Thread serving = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    OutputStream out = socket.getOutputStream();
                    // The header promises 40000 bytes but only 20000 follow at first, so the
                    // transfer stays open in the middle.
                    out.write("HTTP/1.0 200 OK\r\nContent-Type: image/jpeg\r\nContent-Length: 40000\r\n\r\n".getBytes("US-ASCII"));
                    out.write(new byte[20000]);
                    out.flush();
                    // The wait is bounded, so the serving thread still ends if the test fails
                    // before countDown.
                    release.await(10, TimeUnit.SECONDS);
                    out.write(new byte[20000]);
                } catch (Exception ignored) {
                }
            });
            serving.start();
            Dialog progress = startDownload("http://127.0.0.1:" + server.getLocalPort() + "/photo.jpg");
            final File partial = new File(TempFolder.getTempDirectory(), "EZGLITCH_TMP_DOWNLOAD.jpg");
            // Waiting for at least 16384 bytes on disk means the download is running and its
            // partial file exists before it is cancelled.
            TestSupport.waitFor(() -> partial.length() >= 16384);

            assertTrue(progress.isShowing());
            // Back on the progress dialog cancels it, and that cancel is what must stop the
            // download.
            progress.onBackPressed();
            // The rest of the body is released only after the cancel, so completing the transfer
            // must not bring the download back.
            release.countDown();
            serving.join(10000);
            // Cancelling also removes the partial temp file.
            TestSupport.waitFor(() -> !partial.exists());
        }
        // A cancelled download opens no editor and is not reported as an error.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void buyProAnswersUnpaidAndNothingUnlocks() {
        click(R.id.button_pro);
        // proUnlocked is a static flag, and it stays false after the purchase flow answers.
        assertFalse(BaseEffectActivity.proUnlocked);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rateOpensTheStorePageOfTheApp() {
        click(R.id.button_rate);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The store page is addressed by the app's package id.
        assertEquals(Uri.parse("market://details?id=com.talvetia.zglitch"), market.getData());
    }

    @Test
    public void sortButtonOpensTheSortScreen() {
        click(R.id.button_sort);
        assertStarted(SortFiltersActivity.class);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Click handlers may post work, so the looper is drained before the test looks at the
        // result.
        idle();
    }

    private static void idle() {
        // Runs only the tasks due now and does not move the looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent assertStarted(Class<? extends Activity> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // If nothing was started, intent is null and getComponent throws, which fails the test.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void assertOnlyPermissionAsked() {
        // Robolectric records a permission request as a started activity with this action, so it
        // has to be consumed before checking that nothing else started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static void chooseItem(int position) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // performItemClick with a null view still reaches the dialog's item listener with the
        // given position.
        dialog.getListView().performItemClick(null, position, position);
        idle();
    }

    private static CameraCharacteristics camera(int hardwareLevel) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Only the hardware level is set, because it is the only field these camera checks rely
        // on.
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, hardwareLevel);
        return characteristics;
    }

    private Uri shared(File file) {
        // The authority must match the one registered in setUp, or no URI can be built.
        return FileProvider.getUriForFile(activity, "com.talvetia.zglitch.provider", file);
    }

    private File write(String name, int size) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        byte[] bytes = new byte[size];
        // Each byte holds the name's length, for example 9 for "photo.jpg", so copies can be
        // compared byte for byte.
        Arrays.fill(bytes, (byte) name.length());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /**
     * Types the address into the download dialog and starts it; returns the progress dialog.
     */
    private Dialog startDownload(String url) {
        click(R.id.button_download);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) ask.findViewById(R.id.custom)).getChildAt(0)).setText(url);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Fails here if the positive button did not start a download.
        assertTrue(progress instanceof ProgressDialog);
        return progress;
    }

    private void download(File file) throws Exception {
        final Dialog progress = startDownload(Uri.fromFile(file).toString());
        // Both success and failure close the progress dialog, so its closing marks the end of the
        // download.
        TestSupport.waitFor(() -> !progress.isShowing());
    }

}
