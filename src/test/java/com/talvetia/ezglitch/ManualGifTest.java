/*
 * Exercises the manual GIF activity end to end. Each test starts the screen on a generated 120x160
 * JPEG and an effect index, then edits per-frame settings, toggles panels, previews, and saves the
 * frames as a GIF or MP4 with ffmpeg, checking the result with ffprobe. start() polls until the
 * background load sets filterRenderer. Every controller is collected so restore() can tear it
 * down, and restore() also puts back the effects' settings, because selecting a frame installs
 * that frame's settings on the shared EffectType. Saving is paced by the main looper's clock, 500
 * ms per frame, so nextFrames advances virtual time one frame at a time. ffmpeg, by contrast, runs
 * in real time and is awaited with sleeps.
 */
package com.talvetia.ezglitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.talvetia.zglitch.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 6: the manual GIF screen, from its start with an image made here to the GIF or video
 * built by ffmpeg from the frames it writes. LEGACY graphics: its bitmaps are written as real
 * JPEGs by the JDK's image writer, and BitmapFactory.decodeFile (NATIVE) would need java.io opened
 * to Robolectric on JDK 17.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ManualGifTest {

    /** GIF_TYPE_MANUAL with two sliders (brightness, contrast). */
    private static final EffectType MANUAL = EffectType.EFFECT_TYPE_BRIGHTNESSCONTRAST;
    /** GIF_TYPE_AUTO. */
    private static final EffectType AUTO = EffectType.EFFECT_TYPE_GLITCHA;

    /**
     * Saved before each test, because the screen replaces the effect's settings with those of the
     * selected frame.
     */
    private EffectSettings manualFilter;
    private EffectSettings autoFilter;
    /**
     * Holds every controller started, including a second screen within one test, so each one is
     * torn down after the test.
     */
    private final List<ActivityController<ManualGifActivity>> controllers = new ArrayList<>();

    @Before
    public void keepFilters() {
        TestSupport.resetSharedState();
        manualFilter = MANUAL.getSettings();
        autoFilter = AUTO.getSettings();
    }

    @After
    public void restore() {
        for (ActivityController<ManualGifActivity> controller : controllers) {
            // Teardown follows the lifecycle order, so pause comes before stop and stop before
            // destroy.
            controller.pause().stop().destroy();
        }
        MANUAL.setSettings(manualFilter);
        AUTO.setSettings(autoFilter);
    }

    @Test
    public void loadsImageWithEffectAndFrameButtonsKeepTheirOwnSettings() throws Exception {
        ManualGifActivity activity = start(MANUAL);
        assertEquals(MANUAL.getLabel(), ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
        assertSame(MANUAL, activity.selectedEffect);
        assertFalse(activity.isAutoGif);
        // The pipeline shown by the render view starts from the test's 120x160 image.
        assertSame(activity.filterRenderer, activity.mRenderView.getRenderPipeline());
        final Bitmap[] output = new Bitmap[1];
        activity.filterRenderer.output(bitmap -> output[0] = bitmap, true);
        assertEquals(120, output[0].getWidth());
        assertEquals(160, output[0].getHeight());
        // The target size is six times the image here: 120 × 6 = 720 and 160 × 6 = 960.
        assertEquals(720f, activity.targetWidth, 0f);
        assertEquals(960f, activity.targetHeight, 0f);

        ViewGroup panel = activity.findViewById(R.id.layout_effect_setting);
        // Frame buttons are numbered from 1 while effectSettings is zero-based, so button_4 edits
        // effectSettings[3].
        click(activity, R.id.button_4);
        assertTrue(activity.findViewById(R.id.button_4).isSelected());
        assertFalse(activity.findViewById(R.id.button_1).isSelected());
        EffectSettings frame4 = activity.effectSettings[3];
        assertNotSame(activity.effectSettings[0], frame4);
        // The selected frame's object becomes the effect's own settings, which is why restore()
        // has to put the originals back.
        assertSame(frame4, MANUAL.getSettings());
        // The panel now edits frame 4 only.
        brightness(panel).setProgress(100);
        // Progress 100 maps to 0.2, while frame 1 still shows progress 50 for a value of 0, so the
        // middle of the slider means zero.
        assertEquals(0.2f, frame4.getFloatParams().get(0).getValue(), 1e-4);
        assertEquals(0f, activity.effectSettings[0].getFloatParams().get(0).getValue(), 1e-4);
        click(activity, R.id.button_1);
        assertEquals(50, brightness(panel).getProgress());
        // An empty frame starts from the nearest earlier one.
        click(activity, R.id.button_7);
        // Frame 5 was never selected, so it stays empty; frame 7 copied frame 4's value because
        // frame 4 is the nearest earlier frame with settings.
        assertNull(activity.effectSettings[4]);
        assertEquals(0.2f, activity.effectSettings[6].getFloatParams().get(0).getValue(), 1e-4);
        assertEquals(100, brightness(panel).getProgress());

        // Auto mode: no tutorial, no frame buttons.
        ManualGifActivity auto = start(AUTO);
        assertTrue(auto.isAutoGif);
        assertEquals(View.GONE, auto.findViewById(R.id.tutorial).getVisibility());
        // The frame row is INVISIBLE rather than GONE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, auto.findViewById(R.id.layout_frame).getVisibility());
    }

    @Test
    public void settingsPanelTogglesAndTutorialCanBeHiddenForGood() throws Exception {
        ManualGifActivity activity = start(MANUAL);
        View panel = activity.findViewById(R.id.layout_effect_setting);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_setting).getVisibility());
        click(activity, R.id.layout_hide_filter);
        assertEquals(View.GONE, panel.getVisibility());
        // Hiding the panel turns the arrow by 180 degrees, and showing it again turns it back to
        // 0.
        assertEquals(180f, activity.findViewById(R.id.image_arrow).getRotation(), 0f);
        click(activity, R.id.layout_hide_filter);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(0f, activity.findViewById(R.id.image_arrow).getRotation(), 0f);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tutorial).getVisibility());
        click(activity, R.id.button_dont_show);
        assertEquals(View.GONE, activity.findViewById(R.id.tutorial).getVisibility());
        // The flag lives in the preferences file named after the package, so it outlasts this
        // activity.
        assertTrue(activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                .getBoolean("dont_show_manual_gif_tutorial", false));
        // A fresh screen reads the flag and starts with the tutorial hidden.
        assertEquals(View.GONE, start(MANUAL).findViewById(R.id.tutorial).getVisibility());
    }

    @Test
    public void previewPlaysAndStopsTheAnimation() throws Exception {
        ManualGifActivity activity = start(MANUAL);
        ImageButton preview = activity.findViewById(R.id.button_preview);
        preview.performClick();
        assertTrue(activity.isPlaying);
        // getCreatedFromResId tells which drawable the button was last given.
        assertEquals(R.drawable.icon_stop_record, shadowOf(preview.getDrawable()).getCreatedFromResId());
        preview.performClick();
        assertFalse(activity.isPlaying);
        assertEquals(R.drawable.icon_gif_play, shadowOf(preview.getDrawable()).getCreatedFromResId());
        // Save stops a playing preview before asking for the format.
        preview.performClick();
        click(activity, R.id.button_done);
        assertFalse(activity.isPlaying);
        assertEquals(R.drawable.icon_gif_play, shadowOf(preview.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void savesTenFramesAsGifAndOpensItsPreview() throws Exception {
        ManualGifActivity activity = start(MANUAL);
        // Row 0 of the format list is GIF.
        Dialog progress = chooseFormat(activity, 0);
        TextView text = progress.findViewById(R.id.text);
        File temp = TempFolder.getTempDirectory();
        for (int frame = 1; frame <= 10; frame++) {
            // Before frame n is written the text shows min(10n, 99): frame 1 shows 10%, and frame
            // 10 shows min(100, 99), which is 99%.
            assertEquals("[" + Math.min(10 * frame, 99) + "%] Generating GIF...", text.getText().toString());
            // A frame's file appears only after its 500 ms step has run.
            assertFalse(new File(temp, "temp_gif_" + frame + ".jpg").exists());
            nextFrames(1);
            assertTrue(new File(temp, "temp_gif_" + frame + ".jpg").exists());
        }
        // After the tenth frame, ffmpeg runs in real time, so the started intent is awaited by
        // polling.
        Intent started = awaitStart(activity);
        File gif = new File(temp, "EZGLITCH_TMP_GIF.gif");
        assertEquals(PreviewImageAndGifActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(gif.getAbsolutePath(), started.getStringExtra("image_path"));
        assertTrue(started.getBooleanExtra("is_gif", false));
        assertFalse(progress.isShowing());
        byte[] head = new byte[6];
        try (FileInputStream in = new FileInputStream(gif)) {
            // The first six bytes of a GIF file hold its signature and version.
            assertEquals(6, in.read(head));
        }
        assertEquals("GIF89a", new String(head, "US-ASCII"));
        // The ten frames of the test's image: its size, ten pictures.
        assertEquals("120,160,10", probe(gif));
        // Each frame's file was closed once written.
        assertEquals(0, openFiles("temp_gif_"));
    }

    @Test
    public void savesAutoFramesAsVideoAndOpensTheVideoPreview() throws Exception {
        ManualGifActivity activity = start(AUTO);
        Dialog progress = chooseFormat(activity, 1);
        // The video path shows 10% before any frame has been written.
        assertEquals("[10%] Generating Video...", ((TextView) progress.findViewById(R.id.text)).getText().toString());
        nextFrames(10);
        Intent started = awaitStart(activity);
        assertEquals(PreviewVideoActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(progress.isShowing());
        // The MP4 has the same size and frame count as the GIF: 120x160 and 10 frames.
        assertEquals("120,160,10", probe(new File(TempFolder.getTempDirectory(), "EZGLITCH_TMP.mp4")));
    }

    @Test
    public void cancelStopsSavingAfterTheCurrentFrame() throws Exception {
        ManualGifActivity activity = start(MANUAL);
        Dialog progress = chooseFormat(activity, 0);
        // 750 ms covers the first frame's 500 ms and half of the second frame's wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
        progress.findViewById(R.id.button_cancel).performClick();
        assertFalse(progress.isShowing());
        // This much virtual time would write every remaining frame had cancel not stopped the
        // save.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        File temp = TempFolder.getTempDirectory();
        assertTrue(new File(temp, "temp_gif_1.jpg").exists());
        assertFalse(new File(temp, "temp_gif_2.jpg").exists());
        // A real pause lets any work still running off the main thread post its result before the
        // final checks.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(temp, "EZGLITCH_TMP_GIF.gif").exists());
    }

    @Test
    public void failingFfmpegRunShowsTheError() throws Exception {
        ManualGifActivity activity = start(MANUAL);
        chooseFormat(activity, 0);
        nextFrames(9);
        // Frames 1 to 9 are gone before the last one is written: ffmpeg finds no sequence.
        File temp = TempFolder.getTempDirectory();
        for (int frame = 1; frame <= 9; frame++) {
            // delete returning true shows each of those frames was on disk before being removed.
            assertTrue(new File(temp, "temp_gif_" + frame + ".jpg").delete());
        }
        nextFrames(1);
        // Polls for up to 20 seconds of real time, draining the looper each round so the error
        // toast can be posted.
        long end = System.currentTimeMillis() + 20000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.text_an_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backFinishesTheScreen() throws Exception {
        ManualGifActivity activity = start(MANUAL);
        click(activity, R.id.button_back);
        assertTrue(activity.isFinishing());
    }

    /**
     * Starts the screen as the photo editor does and waits for the image to reach the pipeline.
     */
    private ManualGifActivity start(EffectType effect) throws Exception {
        // Every screen starts from a 120x160 JPEG, which the size and frame checks depend on.
        File image = TestSupport.makeJpeg("gif_source.jpg", 120, 160);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManualGifActivity.class)
                .putExtra("selected_image_path", image.getAbsolutePath())
                // No saved order here, so the ordered list is the declaration order.
                .putExtra("effect_index", effect.ordinal());
        ActivityController<ManualGifActivity> controller = Robolectric.buildActivity(ManualGifActivity.class, intent).setup();
        controllers.add(controller);
        ManualGifActivity activity = controller.get();
        long end = System.currentTimeMillis() + 10000;
        // The image loads off the main thread and arrives through posted work, so the loop sleeps
        // in real time and drains the looper until filterRenderer is set.
        while (activity.filterRenderer == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(activity.filterRenderer);
        return activity;
    }

    private static void click(ManualGifActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SeekBar brightness(ViewGroup panel) {
        // Assumes the panel's second child is the brightness slider of the MANUAL effect.
        return (SeekBar) panel.getChildAt(1);
    }

    /**
     * Save, then the format's row in the output-format list; returns the processing dialog.
     */
    private static Dialog chooseFormat(ManualGifActivity activity, int which) {
        click(activity, R.id.button_done);
        AlertDialog formats = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = formats.getListView();
        // Checks the labels first, so the row index passed in really picks the intended format.
        assertEquals("GIF", list.getAdapter().getItem(0));
        assertEquals("VIDEO MP4", list.getAdapter().getItem(1));
        list.performItemClick(null, which, which);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        // After a format is chosen, the latest dialog is the processing dialog, already showing.
        assertTrue(progress.isShowing());
        return progress;
    }

    /**
     * Moves the main looper's clock on by the 500 ms that each frame waits, count times.
     */
    private static void nextFrames(int count) {
        for (int i = 0; i < count; i++) {
            // idleFor moves the looper's clock forward and runs every task that falls due along
            // the way.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private static Intent awaitStart(ManualGifActivity activity) throws InterruptedException {
        // Building the file can take a while, so up to 30 seconds of real time are allowed.
        long end = System.currentTimeMillis() + 30000;
        Intent started = null;
        while (started == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        return started;
    }

    /**
     * How many of this process's open files have the name in their path, from Linux's /proc.
     */
    private static int openFiles(String name) {
        int count = 0;
        // Each entry under /proc/self/fd is a symbolic link to what that descriptor has open, so
        // this only works on Linux.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                // A descriptor closed between listing and reading throws here and is simply not
                // counted.
                if (Files.readSymbolicLink(fd.toPath()).toString().contains(name)) count++;
            } catch (IOException closedMeanwhile) {
            }
        }
        return count;
    }

    /**
     * "width,height,frames" of the file's picture stream, read by ffprobe.
     */
    private static String probe(File file) throws Exception {
        // -count_frames makes ffprobe decode the stream, so nb_read_frames is an actual count;
        // get(0) is the first output line.
        return TestSupport.probe(file, "-count_frames", "-select_streams", "v:0",
                "-show_entries", "stream=width,height,nb_read_frames").get(0);
    }
}
