/*
 * Lets the user pick a glitch effect for one still image and preview it live through GPUImage on a
 * GLSurfaceView. onCreate binds the views, starts ImageLoadTask on a separate thread and fills the
 * horizontal effect list. Choosing an item goes through selectEffect, which builds a BaseFilter
 * from the EffectType, sizes it from the dimensions set by loadImageDimensions and installs it.
 * Setting callbacks push new values into currentEffect and request a render. Saving renders the
 * filtered image to a bitmap, writes a temporary JPEG and opens PreviewImageAndGifActivity, while
 * the saved flag blocks applying, saving and manual GIF until an event clears it.
 */
package com.talvetia.ezglitch;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.talvetia.ezglitch.adapter.EffectAdapter;
import com.talvetia.ezglitch.core.GlitchConstants;
import com.talvetia.ezglitch.effects.EffectFactory;
import com.talvetia.ezglitch.filter.AdjustableEffect;
import com.talvetia.ezglitch.filter.BaseFilter;
import com.talvetia.ezglitch.utils.DialogUtils;
import com.talvetia.zglitch.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageFilterActivity extends BaseEffectActivity {
    private static String TAG = "ImageFilterActivity";

    RecyclerView mEffectList;
    private LinearLayoutManager layoutManager;

    Button mManualGifButton;
    View mEffectSettingLayout;
    View mHideFilterLayout;
    ImageButton mHideButton;

    GLSurfaceView glSurfaceView;
    Button mApplyButton;
    ProgressBar mLoadingProgressBar;
    Dialog dialog;

    int frameWidth;
    int frameHeight;
    /**
     * Frame size passed to each effect through setFrameSize; loadImageDimensions makes the shorter
     * side 720 and scales the longer side by the image's aspect ratio.
     */
    private float targetHeight;
    private float targetWidth;
    /**
     * Image size after EXIF rotation, so a photo stored as 4000x3000 with a 90-degree tag is held
     * as 3000x4000.
     */
    int imageWidth;
    int imageHeight;
    int screenWidth;
    int screenHeight;

    /**
     * Filter currently installed in gpuImage; it stays null until the first selectEffect, which is
     * why the setting callbacks check it.
     */
    BaseFilter currentEffect;

    List<EffectType> effects;
    Handler handler = new Handler();
    int lastIndex;
    EffectType selectedEffect = EffectType.EFFECT_TYPE_NONE;
    String imagePath = null;
    /**
     * While true, applyPhoto, goToManualGif and saveImage return at once and updateLockedLayout
     * shows the locked layout; onMessageEvent sets it back to false.
     */
    boolean saved = false;

    GPUImage gpuImage;
    EffectAdapter effectAdapter;

    /**
     * Index from the last selectEffect call made with saveIndex true; goToManualGif sends it to
     * ManualGifActivity as effect_index.
     */
    private int selectedIndex = 0;

    /**
     * Renders the current filter over the loaded image. For an AdjustableEffect, the intensity is
     * scaled from view size up to image size for the render.
     */
    final Bitmap captureBitmap() {
        if (currentEffect instanceof AdjustableEffect) {
            // scale the intensity to the full image size while rendering, then restore it
            AdjustableEffect adjustableEffect = (AdjustableEffect) currentEffect;
            int glWidth = glSurfaceView.getMeasuredWidth();
            int glHeight = glSurfaceView.getMeasuredHeight();
            int sizeGL = Math.max(glWidth, glHeight);
            int sizeImage = Math.max(imageWidth, imageHeight);
            // With a 1080x1920 view and a 3000x4000 image, sizeGL is 1920, sizeImage is 4000 and
            // scale is about 2.08, so an intensity of 0.5 renders as about 1.04.
            float scale = sizeImage * 1.0f / sizeGL;
            float intensity = adjustableEffect.getIntensity();
            adjustableEffect.setIntensity(intensity * scale);
            Bitmap bitmap = gpuImage.getBitmapWithFilterApplied();
            // Restoring the value keeps the on-screen preview at its view-sized intensity.
            adjustableEffect.setIntensity(intensity);
            return bitmap;
        } else {
            return gpuImage.getBitmapWithFilterApplied();
        }
    }

    /**
     * Builds the horizontal effect strip and sets effects and effectAdapter, which selectEffect
     * relies on; it must run after the views are bound.
     */
    private void setupEffectList() {
        mEffectList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mEffectList.setLayoutManager(layoutManager);
        effects = getOrderedEffectTypes();

        effectAdapter = new EffectAdapter(this, effects);
        effectAdapter.setUnlocked(true);

        mEffectList.invalidateItemDecorations();
        mEffectList.setAdapter(effectAdapter);
        // Item clicks go through ImageFilterEffectSelectListener.
        effectAdapter.setOnItemClickListener(new ImageFilterEffectSelectListener(this));
    }

    /**
     * Reads a width-by-height block of the current GL framebuffer, starting at (x, y), into an
     * ARGB_8888 bitmap. It must run on the thread that owns the GL context, and it returns null if
     * the read throws GLException.
     */
    final Bitmap readBitmapFromGl(int x, int y, int width, int height, GL10 gl) {
        // pixels receives the raw read and bitmapBuffer the reordered result; each holds
        // width*height ints.
        int[] pixels = new int[width * height];
        int[] bitmapBuffer = new int[pixels.length];
        IntBuffer pixelBuffer = IntBuffer.wrap(pixels);
        pixelBuffer.position(0);

        try {
            gl.glReadPixels(x, y, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixelBuffer);
            // flip rows vertically and swap the red and blue channels
            for (int i = 0; i < height; i++) {
                int srcOffset = i * width;
                // GL rows start at the bottom, so with height 3, source row 0 lands in row 2 and
                // source row 2 in row 0.
                int dstOffset = (height - i - 1) * width;

                for (int j = 0; j < width; j++) {
                    int pix = pixels[srcOffset + j];
                    // The & 0xff mask drops any sign bits that >> copies down. For pix 0x11223344,
                    // pb is 0x22, pr is 0x440000 and pix & 0xff00ff00 keeps 0x11003300, giving
                    // 0x11443322: the lowest and third bytes are swapped.
                    int pb = pix >> 16 & 0xff;
                    int pr = pix << 16 & 0xff0000;
                    int pix1 = pix & 0xff00ff00 | pr | pb;
                    bitmapBuffer[dstOffset + j] = pix1;
                }
            }
        } catch (GLException e) {
            Log.e(TAG, "createBitmapFromGLSurface: " + e.getMessage(), e);
            return null;
        }

        return Bitmap.createBitmap(bitmapBuffer, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Marks the chosen effect in the list, builds and installs its filter in gpuImage, and updates
     * the GIF button and settings controls. index must be a valid position in effects. With
     * saveIndex false, the preview changes but the index sent to manual GIF does not.
     */
    void selectEffect(int index, boolean saveIndex) {
        if (saveIndex) {
            selectedIndex = index;
        }
        // Only one entry stays flagged, because all are cleared before the chosen one is set.
        for (EffectType type : effects) {
            type.setFlagged(false);
        }
        effects.get(index).setFlagged(true);
        effectAdapter.refresh();

        selectedEffect = effects.get(index);

        // Index 0 and effects without a GIF type hide the GIF button; otherwise its text shows
        // whether the type is auto or manual.
        if (index == 0 || selectedEffect.getGifType() == GifMode.GIF_TYPE_NONE) {
            mManualGifButton.setVisibility(View.GONE);
        } else {
            if (selectedEffect.getGifType() == GifMode.GIF_TYPE_AUTO) {
                mManualGifButton.setText("AUTO GIF");
            } else {
                mManualGifButton.setText("MANUAL GIF");
            }
            mManualGifButton.setVisibility(View.VISIBLE);
        }

        logEffectSelected(selectedEffect.getLabel());

        // A new filter is made for each selection and configured from the effect's stored settings
        // and the target frame size.
        currentEffect = EffectFactory.createEffect(this, selectedEffect);
        currentEffect.applyParams(selectedEffect.getSettings());
        currentEffect.setFrameSize(targetWidth, targetHeight);
        if (selectedEffect.isDepthEnabled()) {
            // Depth is the image aspect ratio, height over width, so 3000x4000 gives about 1.33. A
            // depth-enabled effect must produce an AdjustableEffect, or the cast throws
            // ClassCastException.
            float depth = imageHeight * 1.0f / imageWidth;
            ((AdjustableEffect) currentEffect).setDepth(depth);
        }
        gpuImage.setFilter(currentEffect);

        updateEffectControls(selectedEffect.getSettings());
    }

    /**
     * When this is called on the UI thread, as ApplyBitmapRunnable does, runOnUiThread runs each
     * runnable immediately, so ShowLoadingRunnable runs before gpuImage.setImage and
     * HideLoadingRunnable after it.
     */
    void setPreviewBitmap(Bitmap bitmap) {
        runOnUiThread(new ShowLoadingRunnable(this));
        gpuImage.setImage(bitmap);
        runOnUiThread(new HideLoadingRunnable(this));
    }

    /**
     * Decodes the image once to learn its size, applies the EXIF rotation and derives targetWidth
     * and targetHeight. If the decode returns null or runs out of memory, a load error is shown
     * and all sizes stay unchanged.
     */
    void loadImageDimensions(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap loadedBitmap = null;
        try {
            loadedBitmap = BitmapFactory.decodeFile(imagePath, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        if (loadedBitmap == null) {
            DialogUtils.showLoadError(this);
            return;
        }

        int w = loadedBitmap.getWidth();
        int h = loadedBitmap.getHeight();

        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // 90 and 270 degree EXIF rotations swap width and height. 180 degrees keeps them.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    imageWidth = h;
                    imageHeight = w;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    imageWidth = h;
                    imageHeight = w;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    imageWidth = w;
                    imageHeight = h;
                    break;
                default:
                    imageWidth = w;
                    imageHeight = h;
            }

            // The shorter side becomes 720: 3000x4000 gives 720x960 and 4000x3000 gives 960x720,
            // while a square image takes the else branch and becomes 720x720.
            if (imageWidth < imageHeight) {
                targetWidth = 720.0f;
                targetHeight = 720.0f * imageHeight / imageWidth;
            } else {
                targetHeight = 720.0f;
                targetWidth = 720.0f * imageWidth / imageHeight;
            }
        } catch (IOException e) {
            e.printStackTrace();
            imageHeight = 1280;
            imageWidth = 720;
        }
    }

    /**
     * Opens PreviewImageAndGifActivity for the file and logs the selected effect's label as a made
     * result.
     */
    private void openPreview(String imagePath, boolean isGif) {
        Intent intent = new Intent(this, PreviewImageAndGifActivity.class);
        intent.putExtra("image_path", imagePath);
        intent.putExtra("is_gif", isGif);
        startActivity(intent);
        logResultMade(selectedEffect.getLabel());
    }

    /**
     * Writes bitmap as a quality-100 JPEG under a fixed name in the temp directory, so each save
     * replaces the last one, then scans the file and opens the preview. An IOException is logged
     * and no preview opens.
     */
    private void saveTempImage(Bitmap bitmap) {
        File tempFile = new File(TempFolder.getTempDirectory(), "EZGLITCH_TMP_IMG" + ".jpg");
        if (tempFile.exists()) {
            tempFile.delete();
        }

        try {
            // Creates the temp directory if it is missing, before the stream is opened.
            tempFile.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(tempFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            DialogUtils.scanFile(tempFile.getAbsolutePath());
            openPreview(tempFile.getAbsolutePath(), false);
        } catch (IOException e) {
            e.printStackTrace();
            logError(e.getMessage());
        }
    }

    /**
     * queueEvent runs ReadPixelsRunnable on the GL render thread, where the EGL context it reads
     * from is current.
     */
    final void captureFrame() {
        glSurfaceView.queueEvent(new ReadPixelsRunnable(this));
    }

    /**
     * onMessageEvent calls this after clearing saved, which hides the layout; while saved is true,
     * the layout shows with an unlock listener.
     */
    final void updateLockedLayout() {
        LinearLayout lockedLayout = (LinearLayout) findViewById(R.id.layout_locked);
        if (saved) {
            lockedLayout.setVisibility(View.VISIBLE);
            lockedLayout.findViewById(R.id.button_unlock).setOnClickListener(new UnlockDialogClickListener(this));
        } else {
            lockedLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFloatSettingChanged(String name, float value) {
        // Settings can change before any effect is selected, so a null currentEffect is ignored.
        // The parameter is set and updateTime is called before requestRender, so the redraw uses
        // both.
        if (currentEffect != null) {
            currentEffect.setFloatParam(name, value);
            currentEffect.updateTime();
            gpuImage.requestRender();
        }
    }

    @Override
    protected void onIntSettingChanged(String name, int value) {
        if (currentEffect != null) {
            currentEffect.setIntParam(name, value);
            currentEffect.updateTime();
            gpuImage.requestRender();

            // Unlike the float handlers, this one also invalidates the surface view.
            glSurfaceView.invalidate();
        }
    }

    @Override
    protected void onFloatsSettingChanged(String name, float[] value) {
        if (currentEffect != null) {
            currentEffect.setFloatArrayParam(name, value);
            currentEffect.updateTime();
            gpuImage.requestRender();
        }
    }

    /**
     * Asks for confirmation and runs ApplyEffectRunnable on yes; nothing happens while saved is
     * true.
     */
    void applyPhoto() {
        if (saved) return;
        DialogUtils.showConfirmDialog(this, "Apply current filter?",
                getResources().getString(android.R.string.yes),
                getResources().getString(android.R.string.no),
                new ApplyEffectRunnable(this), null, true);
    }

    void back() {
        onBackPressed();
    }

    /**
     * Hands the image path and the saved effect index to ManualGifActivity.
     */
    void goToManualGif() {
        if (saved) return;
        Intent intent = new Intent(this, ManualGifActivity.class);
        intent.putExtra("selected_image_path", imagePath);
        intent.putExtra("effect_index", selectedIndex);
        startActivity(intent);
    }

    /**
     * Toggles the whole bottom panel based on the effect list's visibility. Reopening the panel
     * shows the settings layout only when the selected effect has settings.
     */
    void hideFilters() {
        if (mEffectList.getVisibility() == View.VISIBLE) {
            mEffectList.setVisibility(View.GONE);
            mEffectSettingLayout.setVisibility(View.GONE);
            mHideFilterLayout.setVisibility(View.GONE);
            // The hide button is turned 180 degrees while the panel is hidden and back to 0 when
            // it is shown.
            mHideButton.setRotation(180);
        } else {
            mEffectList.setVisibility(View.VISIBLE);
            mHideFilterLayout.setVisibility(View.VISIBLE);
            if (selectedEffect.getSettings().hasSettings()) {
                mEffectSettingLayout.setVisibility(View.VISIBLE);
            }
            mHideButton.setRotation(0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation before ImageFilterFinishRunnable runs.
        DialogUtils.showConfirmDialog(this, "Are you sure?",
                getResources().getString(android.R.string.yes),
                getResources().getString(android.R.string.no),
                new ImageFilterFinishRunnable(this), new ImageFilterNoOpRunnable(this), true);
    }

    /**
     * Binding must come first, because every view field used below, glSurfaceView included, is
     * null until ButterKnife.bind runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_filter);
        ButterKnife.bind(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        hideMoving = true;

        imagePath = getIntent().getStringExtra("selected_image_path");
        gpuImage = new GPUImage(this);
        gpuImage.setGLSurfaceView(glSurfaceView);
        gpuImage.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);

        int bgColor = ContextCompat.getColor(this, R.color.background);
        float red = Color.red(bgColor) * 1.0f / 255.0f;
        float green = Color.green(bgColor) * 1.0f / 255.0f;
        // Each 0-255 channel is converted to the 0-1 range that GPUImage takes, so a channel value
        // of 51 becomes 0.2.
        float blue = Color.blue(bgColor) * 1.0f / 255.0f;
        gpuImage.setBackgroundColor(red, green, blue);

        // ImageLoadTask runs on its own thread while the effect list is set up on the main thread.
        new Thread(new ImageLoadTask(this)).start();
        setupEffectList();
    }

    /**
     * Runs on the main thread for each GlitchConstants event: it turns off settings on every
     * effect, closes any open dialog, clears saved so the locked layout hides, and sets
     * proUnlocked.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GlitchConstants event) {
        if (effects != null) {
            for (EffectType e : effects) {
                e.setSettingsEnabled(false);
                effectAdapter.refresh();
            }
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        saved = false;
        updateLockedLayout();
        proUnlocked = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the selected effect's stored settings when the activity returns, so the filter
        // matches them before the next render.
        if (currentEffect != null) {
            currentEffect.applyParams(selectedEffect.getSettings());
            gpuImage.requestRender();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Renders the filtered image and passes it to saveTempImage; the method stops silently if
     * saved is true or the bitmap is null.
     */
    void saveImage() {
        if (saved) return;
        Bitmap bitmap = captureBitmap();
        if (bitmap == null) return;
        saveTempImage(bitmap);
    }

    /**
     * Hides the settings panel when it is shown; otherwise shows it when the effect has settings.
     */
    void showHideFilter() {
        if (mEffectSettingLayout.getVisibility() == View.VISIBLE) {
            mEffectSettingLayout.setVisibility(View.GONE);
        } else if (selectedEffect.getSettings().hasSettings()) {
            mEffectSettingLayout.setVisibility(View.VISIBLE);
        }
    }
}
