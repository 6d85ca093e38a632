/*
 * Robolectric tests for the effect order screen. Each test seeds or clears the id list Paper keeps
 * under "category_order" and opens SortFiltersActivity through open(). It then reads rows back
 * through rowLabel(), either from laid-out children or, via labels(), by binding a fresh holder at
 * every adapter position. The drag test feeds a hand-built gesture through touch(), then checks
 * the saved ids and that ImageFilterActivity builds its effect strip from them. forgetOrder runs
 * before and after every test, so no saved order or effect flag leaks into the next one.
 */
package com.talvetia.ezglitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvetia.zglitch.R;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The effect order screen (issue 9): it lists the saved order, a drag by the handle saves a new
 * one, which the effect strips then use, and back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SortFiltersTest {

    /**
     * Paper keeps its book between tests, and flags set by the photo editor stay on the effects.
     */
    @Before
    @After
    public void forgetOrder() {
        TestSupport.resetSharedState();
        for (EffectType type : EffectType.values()) {
            type.setFlagged(false);
        }
    }

    @Test
    public void listsEveryEffectByLabelInTheSavedOrder() {
        EffectType first = EffectType.EFFECT_TYPE_GLITCHB;
        EffectType second = EffectType.EFFECT_TYPE_BLIND;
        // Only two ids are saved, yet the screen is expected to show NONE first and then every
        // unsaved effect after the two, in enum declaration order.
        Paper.book().write("category_order", new ArrayList<>(Arrays.asList(first.getId(), second.getId())));
        List<String> expected = new ArrayList<>(Arrays.asList("NONE", first.getLabel(), second.getLabel()));
        for (EffectType type : EffectType.values()) {
            // Builds the tail: enum order minus NONE and the two saved effects, e.g. NONE,
            // GLITCHB, BLIND, then the rest as declared.
            if (type != EffectType.EFFECT_TYPE_NONE && type != first && type != second) expected.add(type.getLabel());
        }
        SortFiltersActivity activity = open();
        assertEquals(expected, labels(activity.mRecyclerView));
        // Child 1 is the view actually laid out, so this checks what the list shows, not only what
        // the adapter binds.
        assertEquals(first.getLabel(), rowLabel(activity.mRecyclerView.getChildAt(1)));
    }

    /**
     * NONE is dragged below BLIND (locked): the order is saved as dragged, but every strip keeps
     * NONE first, so the photo editor opens on no effect and BLIND stays locked.
     */
    @Test
    public void draggingARowByItsHandleSavesTheOrderThatEveryEffectStripUses() throws Exception {
        EffectType blind = EffectType.EFFECT_TYPE_BLIND;
        Paper.book().write("category_order", new ArrayList<>(Arrays.asList(0, blind.getId())));
        SortFiltersActivity activity = open();
        RecyclerView list = activity.mRecyclerView;
        List<EffectType> expected = new ArrayList<>(Arrays.asList(EffectType.values()));
        // Expected strip order is enum order with BLIND moved to index 1, e.g. NONE, EZ, BLIND,
        // ... becomes NONE, BLIND, EZ, ....
        expected.add(1, expected.remove(expected.indexOf(blind)));
        List<EffectType> dragged = new ArrayList<>(expected);
        // The order after the drag moves row 0 below row 1, giving BLIND, NONE, EZ, ...; this is
        // what gets saved.
        dragged.add(1, dragged.remove(0));
        // Row 0 is dragged by its handle one and a half rows down, as a finger would.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        View handle = row.findViewById(R.id.button_order);
        // The press lands on the handle's horizontal centre and the row's vertical centre, in the
        // list's coordinates.
        float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Six moves of a quarter row each end 1.5 rows down. Together with the 20 ms idle in
        // touch(), the list sees a gradual move rather than a jump.
        for (int step = 1; step <= 6; step++) {
            touch(list, MotionEvent.ACTION_MOVE, x, y + step * row.getHeight() / 4f);
        }
        touch(list, MotionEvent.ACTION_UP, x, y + 6 * row.getHeight() / 4f);
        // A second of looper time lets the drop settle and the new order be written before it is
        // read back.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The saved list holds every effect's id in dragged order, not just the two that were
        // seeded.
        List<Integer> ids = new ArrayList<>();
        for (EffectType type : dragged) {
            ids.add(type.getId());
        }
        assertEquals(blind.getLabel(), rowLabel(list.findViewHolderForAdapterPosition(0).itemView));
        assertEquals(ids, Paper.book().read("category_order"));

        // The photo editor's effect strip, and the order screen opened again, follow the saved order after NONE.
        List<String> labels = new ArrayList<>();
        for (EffectType type : expected) {
            labels.add(type.getLabel());
        }
        TestSupport.reportGlEs2();
        Intent photo = new Intent(RuntimeEnvironment.getApplication(), ImageFilterActivity.class)
                .putExtra("selected_image_path", TestSupport.makeJpeg("sorted.jpg", 40, 30).getAbsolutePath());
        ImageFilterActivity editor = Robolectric.buildActivity(ImageFilterActivity.class, photo).setup().get();
        // The editor gets expected, not dragged: NONE is put back in front of the saved order.
        assertEquals(expected, editor.effects);
        assertEquals(labels, labels(open().mRecyclerView));
        // The image loads off the main thread, so the looper is pumped until an effect is current.
        TestSupport.waitFor(() -> editor.currentEffect != null);
        assertEquals(EffectType.EFFECT_TYPE_NONE, editor.selectedEffect);
        View locked = editor.findViewById(R.id.layout_locked);
        assertEquals(View.GONE, locked.getVisibility());
        // Position 1 of the editor's strip is BLIND, which brings up the lock panel.
        editor.mEffectList.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, locked.getVisibility());
        editor.findViewById(R.id.button_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void backClosesTheScreen() {
        SortFiltersActivity activity = open();
        activity.findViewById(R.id.button_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click runs when the main looper idles; isFinishing is true once finish() has been
        // called.
        assertTrue(activity.isFinishing());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        // Advances the main looper 20 ms so work the list posts in answer to an event runs before
        // the next one.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    private static SortFiltersActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SortFiltersActivity.class);
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // list is laid out.
        return Robolectric.buildActivity(SortFiltersActivity.class, intent).setup().get();
    }

    /**
     * Every row's label as the adapter binds it.
     */
    private static List<String> labels(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder per position also covers rows that are not laid out, which the list's
            // own children would miss.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            labels.add(rowLabel(holder.itemView));
        }
        return labels;
    }

    private static String rowLabel(View row) {
        return ((TextView) row.findViewById(R.id.text_name)).getText().toString();
    }
}
