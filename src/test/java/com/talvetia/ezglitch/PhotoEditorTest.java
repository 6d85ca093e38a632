/*
 * Tests the image editor and the image and GIF preview screen under Robolectric. startEditor
 * reports GL ES 2 and a 320x470 surface so the render view can run, and openEditor waits until the
 * loader thread has set currentEffect. The bitmap on display is read from the GPU image's
 * currentBitmap field by reflection. Preview tests start PreviewImageAndGifActivity with a
 * generated JPEG path and drive its save, share and back flows through dialogs. setUp points
 * external storage at the Pictures folder's parent, and tearDown detaches the GL view and clears
 * the static save path, so no test sees another test's folder or GL thread.
 */
package com.talvetia.ezglitch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.opengl.GLException;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;


import com.talvetia.ezglitch.utils.SavePathStore;
import com.talvetia.zglitch.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Issue 5: the photo editor (open, pick an effect, apply, save, back) and the image preview.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorTest {

    /**
     * Set only by startEditor, so tearDown can detach its GL view; it stays null in the
     * preview-only tests.
     */
    private ImageFilterActivity editor;

    @Before
    public void setUp() {
        TestSupport.resetSharedState();
        // On a phone Pictures lies in external storage.
        ShadowEnvironment.setExternalStorageDirectory(pictures().getParentFile().toPath());
    }

    @After
    public void tearDown() {
        if (editor != null) {
            // The window system takes the render view away, so its GL thread ends.
            ReflectionHelpers.callInstanceMethod(editor.glSurfaceView, "onDetachedFromWindow");
        }
        // The save path is static, so without this a folder picked in one test would become the
        // next test's default.
        ReflectionHelpers.setStaticField(SavePathStore.class, "savePath", null);
    }

    @Test
    public void openingAnImageLoadsItUprightIntoGpuImage() throws Exception {
        File jpeg = TestSupport.makeJpeg("open.jpg", 64, 48);
        ExifInterface exif = new ExifInterface(jpeg.getAbsolutePath());
        // EXIF orientation 6 means the stored image must be turned a quarter turn, so the 64x48
        // file is expected upright as 48x64.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        openEditor(jpeg);
        assertEquals("48x64", editor.imageWidth + "x" + editor.imageHeight);
        assertEquals("48x64", size(image()));
        assertTrue(EffectType.EFFECT_TYPE_NONE.isFlagged());
        assertEquals(View.GONE, editor.mLoadingProgressBar.getVisibility());
        assertTrue(editor.mApplyButton.isEnabled());
    }

    @Test
    public void anUndecodableFileShowsTheLoadError() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // Makes decoding of invalid bytes fail rather than yield a placeholder bitmap, so the load
        // error path is taken.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        startEditor(file);
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(editor.getString(R.string.text_an_error), ShadowToast.getTextOfLatestToast());
        // After the failed load, no bitmap has reached the GPU image.
        assertNull(image());
    }

    @Test
    public void pickingAnEffectChangesTheFilterAndTheGifButton() throws Exception {
        openEditor("pick.jpg");
        pick(1);
        assertEquals(EffectType.EFFECT_TYPE_EZ, editor.selectedEffect);
        // The filter installed on the GPU image is the very object held as currentEffect.
        assertSame(editor.currentEffect, ReflectionHelpers.getField(editor.gpuImage, "filter"));
        // Which effect is picked decides the GIF button: row 1 shows AUTO GIF, row 3 shows MANUAL
        // GIF, and row 0 hides it.
        assertEquals("AUTO GIF", editor.mManualGifButton.getText().toString());
        pick(3);
        assertEquals("MANUAL GIF", editor.mManualGifButton.getText().toString());
        assertEquals(View.VISIBLE, editor.mManualGifButton.getVisibility());
        pick(0);
        assertEquals(View.GONE, editor.mManualGifButton.getVisibility());
    }

    @Test
    public void aLockedEffectShowsItsOverlayAndBlocksApplyAndSave() throws Exception {
        openEditor("locked.jpg");
        pick(5);
        assertEquals(EffectType.EFFECT_TYPE_REPEAT, editor.selectedEffect);
        assertEquals(View.GONE, editor.mManualGifButton.getVisibility());
        View overlay = editor.findViewById(R.id.layout_locked);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        click(editor.mApplyButton);
        tap(editor, R.id.button_done);
        // Neither apply nor save got through: there is no confirmation dialog and no preview
        // started.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(editor).getNextStartedActivity());
        click(overlay.findViewById(R.id.button_unlock));
        // Unlock shows the editor's own dialog.
        assertSame(editor.dialog, ShadowDialog.getLatestDialog());
        assertTrue(editor.dialog.isShowing());
        pick(1);
        // Picking an unlocked effect hides the overlay again.
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void applyAsksThenBakesTheFilteredBitmap() throws Exception {
        openEditor("apply.jpg");
        pick(1);
        Bitmap before = image();
        click(editor.mApplyButton);
        assertEquals("Apply current filter?", message(confirm()));
        click(confirm().getButton(AlertDialog.BUTTON_POSITIVE));
        // Confirming swaps in a new bitmap of the same 40x30 size.
        assertNotSame(before, image());
        assertEquals("40x30", size(image()));
        // A pixel value of 0 means every channel, alpha included, is zero.
        assertEquals(0, image().getPixel(5, 5));
        // The baked effect is not applied a second time.
        assertEquals(EffectType.EFFECT_TYPE_NONE, editor.selectedEffect);
    }

    /**
     * Apply's GL read-back as ReadPixelsRunnable runs it after its EGL lookup (which cannot link
     * under Robolectric): glReadPixels gives RGBA rows bottom-up, then fails.
     */
    @Test
    public void readBackFlipsRowsSwapsRedAndBlueOrShowsTheError() throws Exception {
        openEditor("read.jpg");
        // args[6] is the pixel buffer argument of glReadPixels. The four ints are two rows,
        // written bottom row first.
        Bitmap read = editor.readBitmapFromGl(0, 0, 2, 2, gl((proxy, method, args) -> {
            ((IntBuffer) args[6]).put(new int[]{0xFF0000FF, 0xFF332211, 0xFFFF0000, 0xFFFF0000});
            return null;
        }));
        int[] pixels = new int[4];
        read.getPixels(pixels, 0, 2, 0, 0, 2, 2);
        // Rows are flipped and red and blue swapped. The top row comes from the second pair,
        // 0xFFFF0000 twice, which becomes 0xFF0000FF. The bottom row comes from the first pair:
        // 0xFF0000FF becomes 0xFFFF0000, and 0xFF332211 becomes 0xFF112233.
        assertArrayEquals(new int[]{0xFF0000FF, 0xFF0000FF, 0xFFFF0000, 0xFF112233}, pixels);
        // Handing the bitmap read back to ApplyBitmapRunnable on the UI thread installs it as the
        // current image.
        editor.runOnUiThread(new ApplyBitmapRunnable(new ReadPixelsRunnable(editor), read));
        idle();
        assertSame(read, image());

        Bitmap failed = editor.readBitmapFromGl(0, 0, 2, 2, gl((proxy, method, args) -> {
            // The thrown GLException has to come back as a null bitmap, not escape the call.
            throw new GLException(0x0502);
        }));
        assertNull(failed);
        // A null bitmap shows the error toast and leaves the previous image in place.
        editor.runOnUiThread(new ApplyBitmapRunnable(new ReadPixelsRunnable(editor), failed));
        idle();
        assertEquals(editor.getString(R.string.text_an_error), ShadowToast.getTextOfLatestToast());
        assertSame(read, image());
    }

    @Test
    public void saveWritesTheTempJpegAndOpensThePreview() throws Exception {
        openEditor("save.jpg");
        File temp = new File(TempFolder.getTempDirectory(), "EZGLITCH_TMP_IMG.jpg");
        // The temp JPEG is written within the click and the looper drain, so it can be decoded
        // right away.
        tap(editor, R.id.button_done);
        assertEquals("40x30", size(BitmapFactory.decodeFile(temp.getPath())));
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(PreviewImageAndGifActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(temp.getAbsolutePath(), started.getStringExtra("image_path"));
        // The default passed here is true, so reading false proves the extra was set to false.
        assertFalse(started.getBooleanExtra("is_gif", true));
    }

    @Test
    public void backOnTheEditorAsksBeforeLeaving() throws Exception {
        openEditor("back.jpg");
        tap(editor, R.id.button_back);
        assertEquals("Are you sure?", message(confirm()));
        // The negative answer keeps the editor open; the positive answer below finishes it.
        click(confirm().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(editor.isFinishing());
        tap(editor, R.id.button_back);
        click(confirm().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void previewShowsTheImageSavesItToTheDefaultFolderThenSharesTheCopy() throws Exception {
        TestSupport.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreviewImageAndGifActivity preview = startPreview("default.jpg", false);
        TestSupport.waitFor(() -> preview.mImageView.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) preview.mImageView.getDrawable()).getBitmap();
        // The shown bitmap keeps the source's 4:3 shape: for 40x30, 40 × 3 = 30 × 4 = 120.
        assertEquals(shown.getWidth() * 3, shown.getHeight() * 4);
        tap(preview, R.id.button_back);
        assertEquals("Discard unsaved photo?", message(confirm()));
        click(confirm().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(preview.isFinishing());
        tap(preview, R.id.button_save);
        // The save dialog's title names the default folder, with a trailing slash.
        assertEquals("Save Image to " + pictures() + "/", list().getTitle());
        list().clickOnItem(0);
        File[] saved = pictures().listFiles();
        // Saved names are EZGLITCH_ followed by eight digits, an underscore, six digits and .jpg.
        assertTrue(saved[0].getName().matches("EZGLITCH_\\d{8}_\\d{6}\\.jpg"));
        // The saved copy has the same length as the previewed file.
        assertEquals(new File(preview.imagePath).length(), saved[0].length());
        assertEquals(("Saved in " + saved[0]).toUpperCase(), ShadowToast.getTextOfLatestToast());

        tap(preview, R.id.button_share);
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        // Sharing after a save points at the saved copy in Pictures, exposed through the provider.
        assertEquals("content://com.talvetia.zglitch.provider/external/Pictures/" + saved[0].getName(),
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // Once the image is saved, back finishes the screen without asking.
        tap(preview, R.id.button_back);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void previewSavesToAPickedFolderWhichBecomesTheDefault() throws Exception {
        TestSupport.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreviewImageAndGifActivity preview = startPreview("picked.jpg", false);
        File picked = new File(pictures(), "Picked");
        assertTrue(picked.mkdirs());
        tap(preview, R.id.button_save);
        // Row 1 of the save dialog opens the folder chooser, and its title is the Pictures path.
        list().clickOnItem(1);
        assertEquals(pictures().getPath(), list().getTitle());
        list().clickOnItem(1);
        // Picking row 1 in the chooser and confirming saves into Picked, as the file count then
        // shows.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(1, picked.listFiles().length);
        assertTrue(preview.isSaved);
        tap(preview, R.id.button_save);
        // The picked folder becomes the default offered by the next save.
        assertEquals("Save Image to " + picked + "/", list().getTitle());
    }

    @Test
    public void previewOfAGifSharesImageGifAndAsksBeforeDiscardingIt() throws Exception {
        PreviewImageAndGifActivity preview = startPreview("share.gif", true);
        tap(preview, R.id.button_share);
        Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/gif", send.getType());
        // An unsaved GIF is shared from its cache path with the image/gif type.
        assertEquals("content://com.talvetia.zglitch.provider/cache/share.gif", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        tap(preview, R.id.button_back);
        assertEquals("Discard unsaved GIF?", message(confirm()));
        click(confirm().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void previewSaveWithoutStoragePermissionAsksForItAndSavesNothing() throws Exception {
        PreviewImageAndGifActivity preview = startPreview("denied.jpg", false);
        tap(preview, R.id.button_save);
        assertEquals("Storage permission is needed to save the videos", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(preview).getLastRequestedPermission().requestedPermissions);
        // Without the permission, save only asks for it: no dialog opens and nothing is saved.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(preview.isSaved);
    }

    @Test
    public void previewWithoutAnImagePathCloses() {
        // Started with no extras, the preview has no image path and finishes at once.
        assertTrue(Robolectric.buildActivity(PreviewImageAndGifActivity.class).setup().get().isFinishing());
    }

    @Test
    public void previewSaveThatThrowsShowsItsMessage() throws Exception {
        TestSupport.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreviewImageAndGifActivity preview = startPreview("fails.jpg", false);
        // imagePath names a file, so no folder can be created beneath it, and the save fails with
        // that message.
        String folder = preview.imagePath + "/sub";
        SavePathStore.setSavePath(preview, folder);
        tap(preview, R.id.button_save);
        list().clickOnItem(0);
        assertEquals("Cannot create folder " + folder, ShadowToast.getTextOfLatestToast());
        assertFalse(preview.isSaved);
    }

    private void startEditor(File image) {
        // Reported before the activity is built, because building it also sets up the GL view.
        TestSupport.reportGlEs2();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageFilterActivity.class)
                .putExtra("selected_image_path", image.getAbsolutePath());
        editor = Robolectric.buildActivity(ImageFilterActivity.class, intent).setup().get();
        // The surface size is reported only after setup, once glSurfaceView exists.
        TestSupport.reportSurface(editor.glSurfaceView, 320, 470);
    }

    /**
     * Starts the editor and waits until its loader thread has handed the image over.
     */
    private void openEditor(File image) throws InterruptedException {
        startEditor(image);
        TestSupport.waitFor(() -> editor.currentEffect != null);
    }

    private void openEditor(String name) throws Exception {
        openEditor(TestSupport.makeJpeg(name, 40, 30));
    }

    private void pick(int index) {
        // Scrolling first makes the row bound, so findViewHolderForAdapterPosition finds its
        // holder instead of returning null.
        editor.mEffectList.scrollToPosition(index);
        idle();
        click(editor.mEffectList.findViewHolderForAdapterPosition(index).itemView);
    }

    private Bitmap image() {
        // Reads the GPU image's current bitmap by reflection.
        return ReflectionHelpers.getField(editor.gpuImage, "currentBitmap");
    }

    private static String size(Bitmap bitmap) {
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    private static PreviewImageAndGifActivity startPreview(String name, boolean isGif) throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewImageAndGifActivity.class)
                .putExtra("image_path", TestSupport.makeJpeg(name, 40, 30).getPath()).putExtra("is_gif", isGif);
        return Robolectric.buildActivity(PreviewImageAndGifActivity.class, intent).setup().get();
    }

    private static File pictures() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    private static GL10 gl(InvocationHandler handler) {
        // Every GL10 call on the proxy goes to the handler, so any call the handler does not fill
        // returns null.
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, handler);
    }

    private static AlertDialog confirm() {
        // The cast fails the test if the latest dialog is not an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The latest list dialog (the save dialog and the folder chooser).
     */
    private static ShadowAlertDialog list() {
        // Comes back null-backed if no AlertDialog has been shown yet.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static void tap(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * Clicks, then lets ButterKnife's debounce enable clicks again (its flag is static).
     */
    private static void click(View view) {
        view.performClick();
        // Draining the looper after each click runs the posted handler work and lets the click
        // flag reset for the next click.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
