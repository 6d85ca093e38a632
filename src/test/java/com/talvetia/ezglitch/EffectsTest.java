/*
 * Robolectric tests of the effect strip, EffectFactory, the settings panel and the uniform values
 * that reach GL. RecordingGles stands in for GLES20 and writes into the static maps names and
 * sent: every uniform lookup appends its name and returns the name's 1-based place in that map,
 * and every upload stores its value under the name at that location, so the tests read uploads by
 * uniform name. keepEffects gives each EffectType a copy of its settings before a test, and
 * restoreEffects closes the screens opened through start, clears the static and Paper state and
 * puts the original settings back. Screens must be opened through start so that restoreEffects can
 * close them.
 */
package com.talvetia.ezglitch;

import static com.talvetia.ezglitch.EffectType.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLES20;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.talvetia.ezglitch.effects.*;
import com.talvetia.ezglitch.filter.*;
import com.talvetia.ezglitch.settings.*;
import com.talvetia.zglitch.R;

import io.paperdb.Paper;

import java.io.File;
import java.lang.reflect.*;
import java.nio.FloatBuffer;
import java.util.*;
import java.util.concurrent.TimeUnit;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

/**
 * Issue 4: the effect strip, the factory, the settings panel and what reaches GL. GL does nothing
 * here, so RecordingGles keeps the uniform values the app uploads, by uniform name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EffectsTest.RecordingGles.class)
public class EffectsTest {

    /** What RecordingGles saw: uniform names by location, values by name. */
    static final Map<Integer, String> names = new HashMap<>();
    /**
     * Only the last value sent under each name is kept; a later upload to the same name replaces
     * it.
     */
    static final Map<String, Object> sent = new HashMap<>();

    private final Context context = RuntimeEnvironment.getApplication();
    private final EffectType[] types = EffectType.values();
    /**
     * The original settings of each effect, kept by index so restoreEffects can put them back.
     */
    private final EffectSettings[] settings = new EffectSettings[types.length];
    /**
     * Every screen opened through start, closed again in restoreEffects.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** The shared settings are swapped for copies, so the panel's edits stay in this test. */
    @Before
    public void keepEffects() {
        TestSupport.resetSharedState();
        names.clear();
        sent.clear();
        for (int i = 0; i < types.length; i++) {
            settings[i] = types[i].getSettings();
            // The copy takes the original's place, so panel edits change only the copy.
            types[i].setSettings(settings[i].copy());
        }
    }

    @After
    public void restoreEffects() {
        // Closed screens leave EventBus, which keeps its subscribers for the whole run.
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
        // proUnlocked is static, so a test that sets it would otherwise unlock effects for later
        // tests.
        BaseEffectActivity.proUnlocked = false;
        // Paper keeps its book for the whole run: the saved order must not reach other tests.
        Paper.book().destroy();
        for (int i = 0; i < types.length; i++) {
            types[i].setSettings(settings[i]);
            types[i].setFlagged(false);
        }
    }

    @Test
    public void effectStripShowsSavedOrderSelectionLocksAndReportsTaps() throws Exception {
        // No saved order: the enum order. The camera2 strip shows a lock on a locked effect until pro.
        Camera2FilterActivity camera = start(Camera2FilterActivity.class, null);
        assertEquals(Arrays.asList(types), camera.effects);
        RecyclerView cameraStrip = camera.findViewById(R.id.list_effects);
        // Row 1 is EZ, the effect after NONE in enum order.
        assertEquals("EZ", ((TextView) row(cameraStrip, 1).findViewById(R.id.text_name)).getText().toString());
        assertEquals(View.GONE, lock(row(cameraStrip, 1)));
        assertEquals(View.VISIBLE, lock(row(cameraStrip, 2)));
        BaseEffectActivity.proUnlocked = true;
        // The rows are rebound so the lock is drawn again from the new proUnlocked value.
        camera.effectAdapter.notifyDataSetChanged();
        assertEquals(View.GONE, lock(row(cameraStrip, 2)));
        BaseEffectActivity.proUnlocked = false;

        // NONE, then a saved order (ids of INVERTED, 3D, REPEAT), then the rest in enum order.
        Paper.book().write("category_order", new ArrayList<>(Arrays.asList(39, 10, 2)));
        ImageFilterActivity photo = startPhoto();
        List<EffectType> first = Arrays.asList(EFFECT_TYPE_INVERTED, EFFECT_TYPE_3DSCENE, EFFECT_TYPE_REPEAT);
        List<EffectType> expected = new ArrayList<>(Arrays.asList(types));
        expected.removeAll(first);
        // The expected order: the three saved effects taken out of the enum order and put back at
        // index 1, straight after NONE.
        expected.addAll(1, first);
        assertEquals(expected, photo.effects);
        // The photo strip is set unlocked: no lock even on a locked effect.
        RecyclerView strip = photo.findViewById(R.id.list_effects);
        assertEquals(View.GONE, lock(row(strip, 1)));

        // A tap reaches the screen's listener: that effect is selected, and its row alone shows it.
        row(strip, 3).performClick();
        idle();
        // The tapped row 3 is REPEAT, the last of the three saved effects.
        assertSame(EFFECT_TYPE_REPEAT, photo.selectedEffect);
        assertTrue(row(strip, 3).isSelected());
        assertFalse(row(strip, 1).isSelected());
    }

    @Test
    public void factoryBuildsEachBranchWithTheEffectsSettings() throws Exception {
        assertBuilds(EFFECT_TYPE_3DSCENE, AdjustableEffect.class, EffectRenderer.class);
        assertBuilds(EFFECT_TYPE_INVERTED, CurveInvertFilter.class, RowInvertGlitch.class);
        assertBuilds(EFFECT_TYPE_REPEAT, SlicedCurveFilterAlt.class, SliceGlitchRenderer.class);
        assertBuilds(EFFECT_TYPE_MELTPRO, SlicedCurveFilter.class, SliceGlitch.class);
        assertBuilds(EFFECT_TYPE_SIMPLESINE, BaseFilter.class, MovingToggleGlitch.class);
        assertBuilds(EFFECT_TYPE_EZ, BaseFilter.class, GlitchRenderer.class);
        // Both take the effect's uniform names ("moving" is not one).
        List<String> uniforms = Arrays.asList("f", "direction");
        // The effect's parameter names and the renderer's uniform names are the same two names.
        assertEquals(uniforms, field(EffectFactory.createEffect(context, EFFECT_TYPE_SIMPLESINE), "paramNames"));
        assertEquals(uniforms, field(EffectFactory.createRenderer(context, EFFECT_TYPE_SIMPLESINE), "uniformNames"));

        // Branch order: depth wins over a moving toggle, and a moving toggle over the INVERTED renderer.
        EFFECT_TYPE_3DSCENE.setSettings(new MovingSettings());
        EFFECT_TYPE_INVERTED.setSettings(new MovingSettings());
        assertBuilds(EFFECT_TYPE_3DSCENE, AdjustableEffect.class, EffectRenderer.class);
        assertBuilds(EFFECT_TYPE_INVERTED, CurveInvertFilter.class, MovingToggleGlitch.class);
    }

    @Test
    public void photoPanelShowsTheEffectsOptionsAndChangesReachTheLiveFilter() throws Exception {
        ImageFilterActivity photo = startPhoto();
        ViewGroup panel = photo.findViewById(R.id.layout_effect_setting);
        RecyclerView strip = photo.findViewById(R.id.list_effects);
        // NONE (selected on load) has no settings: no panel.
        assertEquals(View.GONE, panel.getVisibility());

        // SIMPLE SINE: slider "f" (0 to 20, at 2), no "moving" toggle on a still image, "direction" of 3.
        row(strip, photo.effects.indexOf(EFFECT_TYPE_SIMPLESINE)).performClick();
        idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(0, views(panel, CheckBox.class).size());
        RadioGroup choices = views(panel, RadioGroup.class).get(0);
        assertEquals(3, choices.getChildCount());
        SeekBar slider = views(panel, SeekBar.class).get(0);
        // The "f" slider spans 0 to 20, so a value of 2 is progress 10 (value = progress / 5), and
        // progress 50 gives 10.
        assertEquals(10, slider.getProgress());
        slider.setProgress(50);
        // The third choice gives "direction" the value 2.
        choices.getChildAt(2).performClick();
        assertEquals(10f, (Float) map(photo, "floatParams").get("f"), 1e-4f);
        assertEquals(2, map(photo, "intParams").get("direction"));

        // DUO TONE: two colours of three sliders; a channel's change reaches the filter's vector.
        row(strip, photo.effects.indexOf(EFFECT_TYPE_DUOTONE)).performClick();
        idle();
        // Six sliders: three channels for each of the two colours.
        assertEquals(6, views(panel, SeekBar.class).size());
        // A colour slider maps progress / 100, so 25 puts 0.25 into the first channel of
        // lightColor.
        views(panel, SeekBar.class).get(0).setProgress(25);
        FloatBuffer light = (FloatBuffer) map(photo, "floatArrayParams").get("lightColor");
        assertEquals(0.25f, light.get(0), 1e-4f);
    }

    @Test
    public void videoPanelShowsMovingToggleAndChangesReachTheRendererUniforms() throws Exception {
        File video = TestSupport.makeVideo("clip.mp4", 320, 240, false);
        Intent intent = new Intent(context, VideoEffectActivity.class).putExtra("video_file", video.getAbsolutePath());
        VideoEffectActivity screen = start(VideoEffectActivity.class, intent);
        // Choosing the whole-video option in the dialog the screen opened gets past the dialog to
        // the effect list.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_all_video).performClick();
        idle();
        row(screen.mEffectList, screen.effects.indexOf(EFFECT_TYPE_SIMPLESINE)).performClick();
        idle();
        assertEquals(MovingToggleGlitch.class, screen.currentFilter.getClass());

        ViewGroup panel = screen.findViewById(R.id.layout_effect_setting);
        CheckBox toggle = views(panel, CheckBox.class).get(0);
        assertEquals("Moving", toggle.getText().toString());
        // The moving toggle starts off, and a tap turns on the renderer's autoCenter.
        assertFalse((Boolean) field(screen.currentFilter, "autoCenter"));
        toggle.performClick();
        assertTrue((Boolean) field(screen.currentFilter, "autoCenter"));
        // Progress 50 gives f = 10, and the second choice gives direction 1.
        views(panel, SeekBar.class).get(0).setProgress(50);
        views(panel, RadioGroup.class).get(0).getChildAt(1).performClick();

        // The queued uniform tasks run on the next draw and upload the new values.
        screen.mRenderView.requestRender();
        assertEquals(10f, (Float) sent.get("f"), 1e-4f);
        assertEquals(1, sent.get("direction"));
        assertFalse(sent.containsKey("moving"));
    }

    @Test
    public void settingsAnswerFromTheirParamsAndCopiesAreIndependent() {
        // Only a declared "moving" choice is a moving toggle (the factory test shows its use).
        assertFalse(EFFECT_TYPE_NONE.getSettings().hasSettings() || EFFECT_TYPE_NONE.getSettings().hasMovingToggle());
        assertTrue(EFFECT_TYPE_DUOTONE.getSettings().hasSettings());
        assertFalse(EFFECT_TYPE_DUOTONE.getSettings().hasMovingToggle());
        assertNull(EFFECT_TYPE_SIMPLESINE.getSettings().getTutorial());

        // The 3D SCENE settings hold float, choice and vector params and a matrix, so all four
        // parts of the copy are checked.
        EffectSettings points = EFFECT_TYPE_3DSCENE.getSettings();
        EffectSettings copy = points.copy();
        assertSame(points.getClass(), copy.getClass());
        copy.getFloatParams().get(0).setValue(0.9f);
        copy.getChoiceParams().get(0).setSelectedIndex(1);
        copy.getVectorParams().get(0).getValues()[0] = 0.5f;
        copy.getMatrix()[0] = 7f;
        // The original keeps 0.4, choice index 4, a first vector value of 0 and its own matrix, so
        // the copy shares none of them.
        assertEquals(0.4f, points.getFloatParams().get(0).getValue(), 1e-6f);
        assertEquals(4, points.getChoiceParams().get(0).getSelectedIndex());
        assertEquals(0f, points.getVectorParams().get(0).getValues()[0], 0f);
        assertTrue(points.getMatrix()[0] != 7f);
    }

    @Test
    public void baseFilterFrameSizeLocationsAndChoiceValuesReachGl() throws Exception {
        // "mode" is listed twice so the test can check which of the two locations is returned.
        BaseFilter filter = new BaseFilter("", new ArrayList<>(Arrays.asList("amount", "mode", "mode", "tint")));
        // Each row is a frame size and the scaled size expected for it: the shorter side becomes
        // 720 and the aspect ratio is kept, so 1080x1920 gives 720x1280 and 500x500 gives 720x720.
        float[][] sizes = {{1080, 1920, 720, 1280}, {1920, 1080, 1280, 720}, {500, 500, 720, 720}};
        for (float[] size : sizes) {
            filter.setFrameSize(size[0], size[1]);
            assertArrayEquals(Arrays.copyOfRange(size, 2, 4), (float[]) field(filter, "frameSize"), 1e-3f);
        }

        // -1 before init and for an unlisted name; of two "mode" entries the first one's location.
        Method location = BaseFilter.class.getDeclaredMethod("getParamLocation", String.class);
        location.setAccessible(true);
        assertEquals(-1, location.invoke(filter, "amount"));
        // Init looks the names up in list order, and RecordingGles numbers each lookup, so the two
        // "mode" entries get locations next to each other.
        filter.ifNeedInit();
        int mode = (Integer) location.invoke(filter, "mode");
        assertEquals("mode", names.get(mode));
        assertEquals("mode", names.get(mode + 1));
        assertEquals(-1, location.invoke(filter, "unlisted"));

        // A choice sends its selected option's value, not its index.
        EffectSettings params = new EffectSettings();
        params.addFloatParam("amount", 0, 1, 0.25);
        // The choice's selected index is 1, so option B's value 7 is sent, not the index.
        params.addChoiceParam("mode", 1, Arrays.asList(new EffectOption("A", 5), new EffectOption("B", 7)));
        params.addFloatArrayParam("tint", new float[]{0.1f, 0.2f, 0.3f}, true);
        filter.applyParams(params);
        // The draw uploads the applied params, so the three values can be read back from sent.
        filter.onDraw(0, FloatBuffer.allocate(8), FloatBuffer.allocate(8));
        assertEquals(0.25f, (Float) sent.get("amount"), 1e-6f);
        assertEquals(7, sent.get("mode"));
        assertArrayEquals(new float[]{0.1f, 0.2f, 0.3f}, (float[]) sent.get("tint"), 1e-6f);

        // INVERTED's curve: one entry per two units of the scaled height (1920 becomes 1280), all
        // -1 on the draws before the first drag.
        BaseFilter curve = EffectFactory.createEffect(context, EFFECT_TYPE_INVERTED);
        curve.setFrameSize(1080, 1920);
        curve.ifNeedInit();
        curve.onDraw(0, FloatBuffer.allocate(8), FloatBuffer.allocate(8));
        float[] unflipped = new float[641];
        Arrays.fill(unflipped, -1f);
        // Every entry is -1 while no drag has happened yet.
        assertArrayEquals(unflipped, (float[]) sent.get("yInverted"), 0f);
    }

    @Test
    public void rendererTasksCarryArraysAndPoints() throws Exception {
        // A drag on REPEAT from (0.25, 0.2) to (0.5, 0.6): samples 160 to 320 along x, filled linearly.
        SliceGlitchRenderer slice = (SliceGlitchRenderer) EffectFactory.createRenderer(context, EFFECT_TYPE_REPEAT);
        // The drag runs from x 0.25 to 0.5, samples 160 to 320, so sample 240 is halfway along and
        // is filled halfway between y 0.2 and 0.6, which is 0.4.
        slice.setCenter(0.25f, 0.2f, 0);
        slice.setCenter(0.5f, 0.6f, 2);
        // "unlisted" is not one of the renderer's uniforms, so nothing is sent under that name.
        slice.setFloatUniform("unlisted", 1f);
        // Drawing a frame runs the queued tasks that carry the points and arrays.
        slice.onDrawFrame();
        assertArrayEquals(new float[]{0.25f, 0.2f, 0f}, (float[]) sent.get("start"), 1e-6f);
        assertArrayEquals(new float[]{0.5f, 0.6f, 0f}, (float[]) sent.get("stop"), 1e-6f);
        assertEquals(0, sent.get("direction"));
        assertEquals(0.4f, ((float[]) sent.get("sliceValue"))[240], 1e-4f);
        assertFalse(sent.containsKey("unlisted"));
    }

    private ImageFilterActivity startPhoto() throws Exception {
        TestSupport.reportGlEs2();
        // A 64x48 JPEG file is made for the screen to load.
        File image = TestSupport.makeJpeg("photo.jpg", 64, 48);
        Intent intent = new Intent(context, ImageFilterActivity.class).putExtra("selected_image_path", image.getAbsolutePath());
        ImageFilterActivity photo = start(ImageFilterActivity.class, intent);
        // The image loads on a worker thread, which then selects the first effect.
        for (int i = 0; i < 500 && photo.currentEffect == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(photo.currentEffect);
        return photo;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // The controller is kept in started so restoreEffects can close the screen.
        started.add(Robolectric.buildActivity(type, intent).setup());
        return type.cast(started.get(started.size() - 1).get());
    }

    private static void idle() {
        // Runs the main looper's tasks that are due within the next 50 ms.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    private void assertBuilds(EffectType type, Class<?> filter, Class<?> renderer) {
        assertEquals(filter, EffectFactory.createEffect(context, type).getClass());
        assertEquals(renderer, EffectFactory.createRenderer(context, type).getClass());
    }

    private static int lock(View row) {
        return row.findViewById(R.id.image_lock).getVisibility();
    }

    private static View row(RecyclerView strip, int position) {
        // The row is scrolled to and laid out first so that its view holder is bound before it is
        // looked up.
        strip.scrollToPosition(position);
        idle();
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends View> List<T> views(ViewGroup panel, Class<T> type) {
        // Only the panel's direct children are checked, in their order in the panel.
        List<T> found = new ArrayList<>();
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (type.isInstance(panel.getChildAt(i))) found.add(type.cast(panel.getChildAt(i)));
        }
        return found;
    }

    private static Map<?, ?> map(ImageFilterActivity photo, String name) throws Exception {
        // The named parameter map of the photo screen's current effect filter.
        return (Map<?, ?>) field(photo.currentEffect, name);
    }

    /** A field of the app's object (the filter's maps, the renderer's state) where it is declared. */
    private static Object field(Object target, String name) throws Exception {
        // The lookup starts at the object's own class and walks up through its superclasses until
        // a class declares the named field.
        for (Class<?> type = target.getClass(); ; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getName().equals(name)) {
                    field.setAccessible(true);
                    return field.get(target);
                }
            }
        }
    }

    /** GLES20 that hands out a new location per lookup and keeps what is uploaded to it. */
    @Implements(GLES20.class)
    public static class RecordingGles extends ShadowGLES20 {

        @Implementation
        protected static int glGetUniformLocation(int program, String name) {
            // Every lookup gets a new location, even for a name seen before; locations are the
            // map's size after the put, so they start at 1.
            names.put(names.size() + 1, name);
            return names.size();
        }

        @Implementation
        protected static void glUniform1f(int location, float x) {
            sent.put(names.get(location), x);
        }

        @Implementation
        protected static void glUniform1i(int location, int x) {
            sent.put(names.get(location), x);
        }

        @Implementation
        protected static void glUniform1fv(int location, int count, FloatBuffer v) {
            // count floats are read from the buffer's current position without moving that
            // position.
            sent.put(names.get(location), read(v, count));
        }

        @Implementation
        protected static void glUniform3fv(int location, int count, FloatBuffer v) {
            // Each 3fv entry is three floats, so count * 3 values are read.
            sent.put(names.get(location), read(v, count * 3));
        }

        private static float[] read(FloatBuffer buffer, int count) {
            float[] values = new float[count];
            for (int i = 0; i < count; i++) values[i] = buffer.get(buffer.position() + i);
            return values;
        }
    }
}
