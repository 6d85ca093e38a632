/*
 * Robolectric test that builds MainActivity through its full start-up, checks that each main
 * button is visible and has a click handler, then renders the window to a PNG. Native graphics
 * mode makes the drawing produce real pixels. The fixed qualifiers give the same screen on every
 * run, so the picture's size does not change between runs.
 */
package com.talvetia.ezglitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import com.talvetia.zglitch.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its launcher does (MyApplication, then MainActivity) and writes a picture of the
 * main screen to target/main-screen.png. The README's start command runs this test alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Test
    public void mainScreenShowsItsButtons() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // setup() runs the lifecycle through resume and makes the activity visible, so the views
        // are laid out before they are drawn.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        int[] buttons = {R.id.button_camera, R.id.button_photo, R.id.button_video, R.id.button_download,
                R.id.button_pro, R.id.button_rate, R.id.button_sort, R.id.button_help};
        for (int id : buttons) {
            Button button = activity.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertTrue(button.hasOnClickListeners());
        }

        View root = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view; a zero size here would make createBitmap
        // throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // A relative path, so the file lands under the working directory the test runs in.
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(file.length() > 0);
    }
}
