/*
 * Static helpers shared by the Robolectric tests. resetSharedState, called before and after each
 * test, puts back statics that outlive a test, using DECLARED_LOCKED, which is read once when the
 * class is first used. The other helpers make the emulated device look like a phone to the app: GL
 * ES 2, a live surface and granted permissions. They also write media files into the app's cache
 * folder with ffmpeg, read them back with ffprobe, and pump the main looper until work from other
 * threads has landed.
 */
package com.talvetia.ezglitch;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.talvetia.ezglitch.utils.SavePathStore;

import io.paperdb.Paper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the device and the window system give the app on a phone, for the tests: GL ES 2, the
 * render view's surface, permissions, and media files made here.
 */
final class TestSupport {

    /**
     * The effects locked as EffectType declares them, read before any test changes them.
     */
    private static final List<EffectType> DECLARED_LOCKED = new ArrayList<>();

    static {
        // Runs once, when the class is first touched; in the tests shown that is the @Before
        // reset, before any test body changes a lock.
        for (EffectType type : EffectType.values()) {
            if (type.isSettingsEnabled()) DECLARED_LOCKED.add(type);
        }
    }

    private TestSupport() {
    }

    /**
     * Puts back what lives in statics for the whole run (one JVM for every test class) as a fresh
     * start has it: pro not bought, effects locked and selected as declared, no saved effect
     * order, no cached save folder, ButterKnife
     * clicks enabled (its re-enable message dies with the test's looper), and FileProvider's cache
     * of folder roots (it keeps the first test's temporary folders).
     */
    static void resetSharedState() {
        BaseEffectActivity.proUnlocked = false;
        for (EffectType type : EffectType.values()) {
            // Locks come back from the snapshot, so effects unlocked by a reward or a purchase are
            // locked again.
            type.setSettingsEnabled(DECLARED_LOCKED.contains(type));
            type.setFlagged(false);
        }
        // Removes every key in Paper's default book, the saved effect order among them.
        Paper.book().destroy();
        // Fields are set by name through reflection, so a renamed field fails here at run time,
        // not at compile time.
        ReflectionHelpers.setStaticField(SavePathStore.class, "savePath", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Emptying the map makes FileProvider rebuild its roots from the current test's folders on
        // next use.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * GPUImage refuses to start unless the host reports OpenGL ES 2.
     */
    static void reportGlEs2() {
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = new ConfigurationInfo();
        // The upper 16 bits hold the major version and the lower 16 the minor.
        info.reqGlEsVersion = 0x20000;
        shadowOf(manager).setDeviceConfigurationInfo(info);
    }

    /**
     * What the window system does once a GLSurfaceView is on screen, so that its GL thread renders
     * (through the GPU stand-in).
     */
    static void reportSurface(GLSurfaceView view, int width, int height) {
        view.surfaceCreated(view.getHolder());
        // Created must come before changed, as on a device; only then does the view have a size to
        // render at.
        view.surfaceChanged(view.getHolder(), 0, width, height);
    }

    static void grant(String... permissions) {
        // Granted on the application, so every activity the test starts sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    static File makeJpeg(String name, int width, int height) throws IOException {
        // Files share the cache folder, so a second call with the same name overwrites the first.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // try-with-resources closes the stream even if compress throws, leaving a solid red
        // picture at quality 90.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * A short MP4 made by Debian's ffmpeg (with a sine sound track when withAudio), and its
     * metadata registered where Robolectric's MediaMetadataRetriever reads it.
     */
    static File makeVideo(String name, int width, int height, boolean withAudio) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // testsrc draws a 1 s clip at 10 frames a second in the given size; -nostdin keeps ffmpeg
        // off the console and -y overwrites an earlier file.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-loglevel", "error", "-y",
                "-f", "lavfi", "-i", "testsrc=size=" + width + "x" + height + ":rate=10:duration=1"));
        if (withAudio) {
            command.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=1", "-c:a", "aac"));
        }
        // -shortest ends the output with the shorter input, so the sound track never lengthens the
        // clip.
        command.addAll(Arrays.asList("-c:v", "mpeg4", "-shortest", file.getAbsolutePath()));
        // inheritIO sends ffmpeg's errors to the test output; any non-zero exit fails the helper.
        Process process = new ProcessBuilder(command).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IOException("ffmpeg failed");
        }
        String path = file.getAbsolutePath();
        // Keyed by absolute path, with a duration of 1000 ms to match the 1 s clip and rotation 0.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        return file;
    }

    /**
     * Runs the main looper until done holds (10 s at most), for work that other threads hand back.
     */
    static void waitFor(BooleanSupplier done) {
        // The deadline is wall-clock time, since the awaited work runs on real threads, not on the
        // looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling before each check sees a result posted back in this pass at once; at 20 ms
            // per sleep the loop makes up to about 500 passes.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /**
     * The lines Debian's ffprobe prints for a media file with these options, as CSV without section
     * names (e.g. "-show_entries stream=codec_type" gives "video" and "audio").
     */
    static List<String> probe(File file, String... options) throws Exception {
        // csv=p=0 prints bare values, one line per entry.
        List<String> command = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error", "-of", "csv=p=0"));
        command.addAll(Arrays.asList(options));
        command.add(file.getAbsolutePath());
        Process process = new ProcessBuilder(command).start();
        // Standard output is read to the end before waitFor, so a full pipe cannot stall ffprobe.
        List<String> lines = new BufferedReader(new InputStreamReader(process.getInputStream())).lines().collect(Collectors.toList());
        process.waitFor();
        return lines;
    }
}
