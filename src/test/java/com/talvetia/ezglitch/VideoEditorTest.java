/*
 * Robolectric tests for VideoEffectActivity and PreviewVideoActivity. The editor tests open a
 * generated video, pick full-video or touch mode, choose an effect, export at a chosen bitrate and
 * record by touch. The preview tests cover playback, saving, sharing and the back button. A GLES20
 * shadow records uniform uploads so a seek bar's value can be checked at the GPU side. Clicks
 * always idle the main looper, while export runs on a worker thread, so waits poll and advance the
 * looper together. Shared state is cleared before each test, and effect flags, settings and the
 * save path are reset after it.
 */
package com.talvetia.ezglitch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ezandroid.ezfilter.video.VideoInput;

import com.talvetia.ezglitch.effects.ScaleAngleGlitch;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.talvetia.ezglitch.utils.SavePathStore;
import com.talvetia.zglitch.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Issue 8: the video editor (open, mode, effect, export, touch recording) and the video preview.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoEditorTest.ShadowUniforms.class)
public class VideoEditorTest {
    /** The GPU's side of uniform uploads: records "name=value". */
    @Implements(GLES20.class)
    public static class ShadowUniforms {
        /**
         * Every name passed to glGetUniformLocation, in call order; a name's index is the location
         * handed back for it, so asking twice gives two locations that both map back to that name.
         */
        static final List<String> names = new ArrayList<>();
        /**
         * One "name=value" entry per glUniform1f, in call order; the value goes through float's
         * toString, so a scale of 1 is recorded as "scale=1.0".
         */
        static final List<String> uploads = new ArrayList<>();

        @Implementation
        protected static int glGetUniformLocation(int program, String name) {
            names.add(name);
            // The location is the index of the name just added: the first call returns 0, the next
            // 1. The program argument is ignored, so all programs share one location list.
            return names.size() - 1;
        }

        @Implementation
        protected static void glUniform1f(int location, float x) {
            // The location must be one returned above; any other, such as -1, makes names.get
            // throw IndexOutOfBoundsException instead of being ignored.
            uploads.add(names.get(location) + "=" + x);
        }
    }

    /**
     * Export writes result here and PreviewVideoActivity reads it, so the preview tests copy a
     * video to this path first.
     */
    private final File temp = TempFolder.getTempDirectory();
    private final File result = new File(temp, "EZGLITCH_TMP.mp4");

    @Before
    public void clean() {
        TestSupport.resetSharedState();
        // These lists are static and outlive a test, so uploads from an earlier render would
        // otherwise satisfy a later contains check.
        ShadowUniforms.names.clear();
        ShadowUniforms.uploads.clear();
    }

    @After
    public void reset() {
        // Effect types are enum constants, so flags and settings persist across tests in one JVM.
        // FOKKUS gets a fresh ScaleAngleGlitch so a seek bar change made by one test does not
        // carry into the next.
        for (EffectType type : EffectType.values()) type.setFlagged(false);
        EffectType.EFFECT_TYPE_NONE.setSettings(new EffectSettings());
        EffectType.EFFECT_TYPE_FOKKUS.setSettings(new ScaleAngleGlitch());
        // Passing null clears the folder chosen in previewSavesToDefaultThenChosenFolder, because
        // the next save's title is expected to show the chosen folder.
        SavePathStore.setSavePath(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void openReadsVideoAndModeDialogSetsUpPipeline() throws Exception {
        File video = TestSupport.makeVideo("in.mp4", 320, 240, true);
        // Rotation metadata is registered against the file path, so the activity reads a rotated
        // 320x240 source; 720 by 540 is the render size it is expected to derive from that.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        VideoEffectActivity a = start(video);
        assertEquals(1f, a.videoDuration, 0.001f);
        assertEquals(720f, floatField(a, "renderWidth"), 0.01f);
        assertEquals(540f, floatField(a, "renderHeight"), 0.01f);

        // The mode dialog shown on open has no cancel button, so a mode must be chosen. The same
        // dialog opened later from button_mode shows cancel.
        Dialog mode = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, mode.findViewById(R.id.button_cancel).getVisibility());
        click(mode.findViewById(R.id.layout_all_video));
        assertFalse(mode.isShowing());
        assertFalse(a.realtime);
        // Full-video mode sets the pipeline on the view and starts playback, but adds no encoder.
        assertSame(a.renderPipeline, a.mRenderView.getRenderPipeline());
        assertTrue(((VideoInput) a.renderPipeline.getStartPointRender()).isPlaying());
        assertNull(a.encoder);

        click(a.findViewById(R.id.button_mode));
        mode = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, mode.findViewById(R.id.button_cancel).getVisibility());
        // Touch mode adds the encoder as an end point, but it neither records nor plays until the
        // view is touched.
        click(mode.findViewById(R.id.layout_touch));
        assertTrue(a.realtime);
        assertTrue(a.renderPipeline.getEndPointRenders().contains(a.encoder));
        assertFalse(a.encoder.isRecording());
        assertFalse(((VideoInput) a.renderPipeline.getStartPointRender()).isPlaying());
    }

    @Test
    public void missingVideoExtraShowsErrorAndCloses() {
        VideoEffectActivity a = Robolectric.buildActivity(VideoEffectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoEffectActivity.class)).setup().get();
        assertEquals(a.getString(R.string.text_an_error), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void pickedEffectSettingReachesRenderer() throws Exception {
        VideoEffectActivity a = startAllVideo(video(false));
        RecyclerView list = a.mEffectList;
        // Laying out 3000 pixels wide binds enough rows for positions 2 and 3;
        // findViewHolderForAdapterPosition returns null for a position that has no bound view.
        list.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 3000, 200);

        // BLIND is locked without pro: the locked bar shows and done does nothing
        click(list.findViewHolderForAdapterPosition(2).itemView);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_locked).getVisibility());
        click(a.findViewById(R.id.button_done));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Position 3 is expected to be FOKKUS; an unlocked effect hides the locked bar and shows
        // its settings panel.
        click(list.findViewHolderForAdapterPosition(3).itemView);
        assertEquals(View.GONE, a.findViewById(R.id.layout_locked).getVisibility());
        assertSame(EffectType.EFFECT_TYPE_FOKKUS, a.currentEffect);
        ViewGroup panel = a.findViewById(R.id.layout_effect_setting);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ((SeekBar) panel.getChildAt(1)).setProgress(100); // "scale", 0.5 to 1
        // Drawing a frame makes the renderer upload the current settings through glUniform1f,
        // where the shadow records them. On failure, the assertion message prints every recorded
        // upload.
        a.mRenderView.requestRender();
        assertTrue(ShadowUniforms.uploads.toString(), ShadowUniforms.uploads.contains("scale=1.0"));
    }

    @Test
    public void exportPutsSourceAudioBack() throws Exception {
        VideoEffectActivity a = startAllVideo(video(true));
        // In full-video mode, done opens the quality dialog. Each option sets the bitrate asserted
        // in these tests: normal 4000000, high 10000000 and super high 20000000.
        Dialog quality = clickDone(a);
        click(quality.findViewById(R.id.layout_super_high));
        assertEquals(20000000, a.bitrate);
        assertTrue(a.processingDialog.isShowing());

        // The export runs on a worker thread; the processing dialog is expected to reach 100% and
        // close before the preview opens.
        awaitPreview(a);
        assertEquals("Processing 100%", ((TextView) a.processingDialog.findViewById(R.id.text)).getText().toString());
        assertFalse(a.processingDialog.isShowing());
        // With an audio track, the source audio is first written to EZGLITCH_TMP_AUDIO.aac, so the
        // exported file has both a video stream and an audio stream.
        assertTrue(new File(temp, "EZGLITCH_TMP_AUDIO.aac").exists());
        assertEquals("video,audio", streams(result));
    }

    @Test
    public void exportCopiesSilentVideo() throws Exception {
        VideoEffectActivity a = startAllVideo(video(false));
        click(clickDone(a).findViewById(R.id.layout_normal));
        assertEquals(4000000, a.bitrate);
        awaitPreview(a);
        assertFalse(new File(temp, "EZGLITCH_TMP_AUDIO.aac").exists());
        // With a silent source no aac file is made, and result is expected to be the same length
        // as the video-only file EZGLITCH_TMP_NO_AUD.mp4.
        assertEquals(new File(temp, "EZGLITCH_TMP_NO_AUD.mp4").length(), result.length());
        assertEquals("video", streams(result));
    }

    @Test
    public void failingExportShowsCodecError() throws Exception {
        File video = video(true);
        VideoEffectActivity a = startAllVideo(video);
        // Deleting the source after it has opened makes the export fail. The codec toast is polled
        // for because it comes from the worker thread, and no preview activity may be started.
        assertTrue(video.delete());
        click(clickDone(a).findViewById(R.id.layout_high));
        assertEquals(10000000, a.bitrate);
        waitUntil(() -> "Video/Audio codec is not supported!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.processingDialog.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void touchModeRecordsAndDoneExportsRecording() throws Exception {
        VideoEffectActivity a = start(video(true));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_touch));
        // ACTION_DOWN on the render view starts both recording and playback.
        a.mRenderView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(a.encoder.isRecording());
        assertTrue(((VideoInput) a.renderPipeline.getStartPointRender()).isPlaying());

        // In touch mode, done stops recording and goes straight to the processing dialog, with no
        // quality dialog in between.
        click(a.findViewById(R.id.button_done));
        assertFalse(a.encoder.isRecording());
        assertSame(a.processingDialog, ShadowDialog.getLatestDialog());
        awaitPreview(a);
        assertEquals("video,audio", streams(result));
    }

    @Test
    public void previewPlaysAndRestartsAtEnd() throws Exception {
        PreviewVideoActivity p = startPreview();
        ShadowVideoView video = shadowOf((android.widget.VideoView) p.mVideoView);
        assertEquals(Uri.fromFile(result).toString(), video.getVideoURIString());
        // Listeners are invoked by hand: onPrepared starts playback. After a pause and a seek to
        // 1000, onCompletion must restart playback from position 0.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        p.mVideoView.pause();
        p.mVideoView.seekTo(1000);
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(0, p.mVideoView.getCurrentPosition());
    }

    @Test
    public void previewSavesToDefaultThenChosenFolder() throws Exception {
        // Without this permission, save asks for it and shows no list, as
        // saveWithoutPermissionAsksAndSavesNothing checks.
        TestSupport.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreviewVideoActivity p = startPreview();
        String pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        AlertDialog list = clickSave(p);
        assertEquals("Export video to " + pictures + "/", shadowOf(list).getTitle().toString());
        // Item 0 saves to the default Pictures folder; the confirmation toast is expected in upper
        // case.
        shadowOf(list).clickOnItem(0);
        assertTrue(p.saved);
        assertEquals(pictures, p.shareFile.getParent());
        assertEquals(result.length(), p.shareFile.length());
        assertEquals(("Saved in " + p.shareFile.getAbsolutePath()).toUpperCase(), ShadowToast.getTextOfLatestToast());

        File chosen = new File(pictures, "Glitch");
        assertTrue(chosen.mkdirs());
        // Item 1 opens a folder browser. Its item 1 enters "Glitch/" and the positive button saves
        // there, and the next save title shows that folder as the current choice.
        shadowOf(clickSave(p)).clickOnItem(1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // into "Glitch/"
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(chosen.getAbsolutePath(), p.shareFile.getParent());
        assertEquals("Export video to " + chosen + "/", shadowOf(clickSave(p)).getTitle().toString());

        // once saved, back leaves without asking
        click(p.findViewById(R.id.button_back));
        assertTrue(p.isFinishing());
    }

    @Test
    public void shareSendsMp4ThroughFileProvider() throws Exception {
        PreviewVideoActivity p = startPreview();
        click(p.findViewById(R.id.button_share));
        // Share starts a chooser that wraps an ACTION_SEND intent; the stream is a content uri
        // from the app's FileProvider authority, not a file uri.
        Intent chooser = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.talvetia.zglitch.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/EZGLITCH_TMP.mp4"));
    }

    @Test
    public void backAsksBeforeDiscarding() throws Exception {
        PreviewVideoActivity p = startPreview();
        click(p.findViewById(R.id.button_back));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(p.getString(R.string.text_unsaved_video), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // In an AlertDialog, android.R.id.button2 is the negative button and button1 the positive
        // one.
        click(confirm.findViewById(android.R.id.button2)); // no
        assertFalse(confirm.isShowing());
        assertFalse(p.isFinishing());

        click(p.findViewById(R.id.button_back));
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1)); // discard
        assertTrue(p.isFinishing());
    }

    @Test
    public void saveWithoutPermissionAsksAndSavesNothing() throws Exception {
        PreviewVideoActivity p = startPreview();
        click(p.findViewById(R.id.button_save));
        assertEquals("Storage permission is needed to save the videos", ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(p).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(p.saved);
    }

    @Test
    public void missingPreviewFileShowsErrorAndCloses() {
        // No video was copied to result here, so the preview shows the error toast and finishes
        // during setup.
        PreviewVideoActivity p = Robolectric.buildActivity(PreviewVideoActivity.class).setup().get();
        assertEquals(p.getString(R.string.text_an_error), ShadowToast.getTextOfLatestToast());
        assertTrue(p.isFinishing());
    }

    private static void click(View view) {
        // Click handlers may post work, such as showing or dismissing a dialog, and idling runs it
        // before the test inspects the result.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static VideoEffectActivity start(File video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEffectActivity.class);
        intent.putExtra("video_file", video.getAbsolutePath());
        VideoEffectActivity a = Robolectric.buildActivity(VideoEffectActivity.class, intent).setup().get();
        // Idling lets the mode dialog posted during setup show before the test looks it up with
        // getLatestDialog.
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static VideoEffectActivity startAllVideo(File video) {
        VideoEffectActivity a = start(video);
        // Picks full-video mode in the opening dialog, leaving the input playing with no encoder.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_all_video));
        return a;
    }

    private static Dialog clickDone(VideoEffectActivity a) {
        click(a.findViewById(R.id.button_done));
        // The dialog that done opens: quality in full-video mode.
        return ShadowDialog.getLatestDialog();
    }

    private static AlertDialog clickSave(PreviewVideoActivity p) {
        click(p.findViewById(R.id.button_save));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static File video(boolean withAudio) throws Exception {
        // All tests use the same file name, in.mp4, at 160x120.
        return TestSupport.makeVideo("in.mp4", 160, 120, withAudio);
    }

    private PreviewVideoActivity startPreview() throws Exception {
        // Files.copy without REPLACE_EXISTING throws if result already exists, so each test may
        // call startPreview only once.
        Files.copy(video(true).toPath(), result.toPath());
        return Robolectric.buildActivity(PreviewVideoActivity.class).setup().get();
    }

    /** Waits for the export (a worker thread) to open the preview. */
    private static void awaitPreview(VideoEffectActivity a) throws Exception {
        // Polling stops at the first started activity or at any toast. Any toast means failure
        // here, which the next assertion checks.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        assertNull(ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity consumes the intent that peekNextStartedActivity only looked at.
        assertEquals(PreviewVideoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static void waitUntil(Callable<Boolean> done) throws Exception {
        // Up to 1500 rounds of a 20 ms real sleep, which is about 30 seconds, each followed by
        // idling the looper 100 ms of its clock so posted UI work runs. If the condition is still
        // false, the final assertion fails.
        for (int i = 0; i < 1500 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.call());
    }

    private static float floatField(Object o, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, and
        // getFloat throws unless the field is a float.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getFloat(o);
    }

    /** The stream types of a media file, by Debian's ffprobe, e.g. "video,audio". */
    private static String streams(File file) throws Exception {
        // Gives one codec type per stream, joined in the file's stream order, so a file with video
        // then audio gives "video,audio".
        return String.join(",", TestSupport.probe(file, "-show_entries", "stream=codec_type"));
    }
}
