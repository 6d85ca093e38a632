/*
 * Applies one chosen glitch effect to a still image and exports the result as a GIF or an MP4
 * video. onCreate reads the image path and effect index from the intent, builds a GlitchRenderer,
 * and decodes the image on a background GifLoadRunnable thread. Manual effects get ten frame
 * buttons that share the effectSettings slots; auto-GIF effects instead get a timer that renders
 * every 100 ms. Saving asks for a format, then saveTempGifImage walks frame indexes 0 to 9,
 * posting a RenderPipelineRunnable 500 ms after each render request, and at index 10 starts
 * VideoEncodeRunnable on its own thread. The isPlaying and isSaving flags and the timer are shared
 * with these helper classes.
 */
package com.talvetia.ezglitch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import cn.ezandroid.ezfilter.core.environment.TextureFitView;

import com.talvetia.ezglitch.effects.EffectFactory;
import com.talvetia.ezglitch.effects.GlitchRenderer;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.talvetia.ezglitch.utils.DialogUtils;
import com.talvetia.zglitch.R;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

public class ManualGifActivity extends BaseEffectActivity {
    private static String TAG = "ImageFilterActivity";

    View mEffectSettingLayout;

    ImageView mArrowImage;

    TextView mTitleText;

    ImageButton mPreviewButton;

    TextureFitView mRenderView;
    View mFrameLayout;
    View mTutorialView;

    View mSettingLayout;

    ProgressBar mLoadingProgressBar;

    private String imagePath = null;
    /**
     * Default 720x1280 target size; loadImageSize replaces it so that the shorter image side
     * becomes 720.
     */
    float targetWidth = 720;
    float targetHeight = 1280;

    private Handler handler = new Handler();
    private Bitmap bitmap;
    private int imageWidth, imageHeight;
    private float imageAspectRatio;

    /**
     * Ten frame buttons, filled in onCreate; button i matches slot i of effectSettings through its
     * FrameSelectClickListener.
     */
    Button[] buttons;

    boolean isAutoGif;
    File imageFile;
    /**
     * 0 means GIF and 1 means video, matching the order of the formats list in saveImage and the
     * label switch in saveTempGifImage.
     */
    int outputFormat = 0;
    int unusedCounter = 0;

    /**
     * One settings slot per frame button; setupButtons clears all ten and puts a copy of the
     * effect's settings into slot 0 only.
     */
    EffectSettings[] effectSettings = new EffectSettings[10];

    /**
     * A java.util.Timer cannot schedule new tasks once cancelled, so restartTimer replaces it
     * instead of reusing it.
     */
    Timer timer = new Timer();
    int unusedIndex = 1;

    EffectType selectedEffect = EffectType.EFFECT_TYPE_NONE;
    GlitchRenderer effectRenderer;

    cn.ezandroid.ezfilter.core.RenderPipeline filterRenderer;

    boolean previewOpened;
    Bitmap resultBitmap;

    boolean isPlaying;
    boolean isSaving;
    private Thread saveThread;

    void back() {
        onBackPressed();
    }

    /**
     * Playback is stopped before the format list is shown, and the list's tap index (0 for GIF, 1
     * for MP4) goes to ProcessingDialogListener.
     */
    void saveImage() {
        if (isPlaying) {
            isPlaying = false;
            mPreviewButton.setImageResource(R.drawable.icon_gif_play);
            timer.cancel();
        }
        final String[] formats = new String[]{"GIF", "VIDEO MP4"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("SELECT OUTPUT FORMAT");
        builder.setItems(formats, new ProcessingDialogListener(this));
        builder.show();
    }

    /**
     * Toggles the effect settings panel; the arrow points one way (rotation 0) while the panel
     * shows and turns 180 degrees while it is hidden.
     */
    void showHideFilter() {
        if (mEffectSettingLayout.getVisibility() == View.VISIBLE) {
            mEffectSettingLayout.setVisibility(View.GONE);
            mArrowImage.setRotation(180);
        } else {
            mEffectSettingLayout.setVisibility(View.VISIBLE);
            mArrowImage.setRotation(0);
        }
    }

    /**
     * Stores the flag that onCreate checks, so the tutorial stays hidden on later launches;
     * commit() writes synchronously.
     */
    void dontshowAgain() {
        mTutorialView.setVisibility(View.GONE);
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("dont_show_manual_gif_tutorial", true).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_gif);

        ButterKnife.bind(this);

        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        boolean dontShowAgain = sharedPreferences.getBoolean("dont_show_manual_gif_tutorial", false);
        if (dontShowAgain) {
            mTutorialView.setVisibility(View.GONE);
        }

        hideMoving = true;

        buttons = new Button[] {
            findViewById(R.id.button_1),
            findViewById(R.id.button_2),
            findViewById(R.id.button_3),
            findViewById(R.id.button_4),
            findViewById(R.id.button_5),
            findViewById(R.id.button_6),
            findViewById(R.id.button_7),
            findViewById(R.id.button_8),
            findViewById(R.id.button_9),
            findViewById(R.id.button_10)
        };

        imagePath = getIntent().getStringExtra("selected_image_path");
        int effectIndex = getIntent().getIntExtra("effect_index", 0);
        // The index selects from getOrderedEffectTypes(), and a missing extra falls back to the
        // first entry.
        selectedEffect = getOrderedEffectTypes().get(effectIndex);
        mTitleText.setText(selectedEffect.getLabel());

        effectRenderer = EffectFactory.createRenderer(this, selectedEffect);
        isAutoGif = selectedEffect.getGifType() == GifMode.GIF_TYPE_AUTO;
        // The renderer receives the effect's saved settings before any controls are built from
        // them.
        effectRenderer.applySettings(selectedEffect.getSettings());
        if (selectedEffect.getSettings().hasSettings()) {
            mSettingLayout.setVisibility(View.VISIBLE);
            updateEffectControls(selectedEffect.getSettings());
        } else {
            mSettingLayout.setVisibility(View.GONE);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;

        imageFile = new File(imagePath);

        // Decoding runs off the UI thread; the screen size is handed to GifLoadRunnable with the
        // activity.
        Thread loadImageThread = new Thread(new GifLoadRunnable(this, screenWidth, screenHeight));
        loadImageThread.start();

        // Auto-GIF effects skip the manual frame buttons: the tutorial is hidden, the frame row
        // turns INVISIBLE (keeping its layout space), and the render timer starts.
        if (!isAutoGif) {
            setupButtons();
        } else {
            mTutorialView.setVisibility(View.GONE);
            mFrameLayout.setVisibility(View.INVISIBLE);
            restartTimer();
        }
    }


    /**
     * Each button gets a FrameSelectClickListener carrying its own index, and the preview button
     * gets the play/pause toggle.
     */
    private void setupButtons () {
        for (int i = 0; i < 10; i++) {
            effectSettings[i] = null;
        }
        EffectSettings baseSettings = selectedEffect.getSettings().copy();
        effectSettings[0] = baseSettings;

        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setOnClickListener(new FrameSelectClickListener(this, i));
        }

        mPreviewButton.setOnClickListener(new PreviewToggleClickListener(this));
    }


    @Override
    public void onResume() {
        super.onResume();
        // onStop cancels the timer, so auto mode needs a fresh one on every resume.
        if (isAutoGif) restartTimer();
    }

    /**
     * The RenderTimerTask first runs after 100 ms and then every 100 ms, about ten renders a
     * second.
     */
    private void restartTimer() {
        timer.cancel();
        timer = new Timer();
        timer.scheduleAtFixedRate(new RenderTimerTask(this), 100, 100);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (timer != null) timer.cancel();
    }

    /**
     * Any earlier save thread is interrupted before the new one starts; interrupt only signals
     * that thread and does not wait for it to end.
     */
    private void startGifGeneration(final Dialog asyncProgressDialog) {
        DialogUtils.prepareActivity(this);
        if (saveThread != null) {
            saveThread.interrupt();
        }
        saveThread = new Thread(new VideoEncodeRunnable(this, asyncProgressDialog) );
        saveThread.start();
    }

    /**
     * The "image_path" and "is_gif" extras are the keys PreviewImageAndGifActivity reads in its
     * onCreate.
     */
    void openPreview(String imagePath, boolean isGif) {
        previewOpened = true;
        Intent intent = new Intent(this, PreviewImageAndGifActivity.class);
        intent.putExtra("image_path", imagePath);
        intent.putExtra("is_gif", isGif);
        startActivity(intent);
        logResultMade(selectedEffect.getLabel());
    }

    /**
     * Decodes the image at imagePath and sets imageWidth, imageHeight, imageAspectRatio and the
     * target size, with EXIF rotation taken into account. An OutOfMemoryError is caught and
     * treated as a failed decode: handleImageLoadFailure runs and the method returns with the old
     * sizes kept.
     */
    void loadImageSize(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(imagePath, options);
        } catch (OutOfMemoryError e) {
            logError(e.getMessage());
            e.printStackTrace();
        }
        if (bitmap == null) {
            DialogUtils.handleImageLoadFailure(this);
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
            // A 90 or 270 degree EXIF rotation swaps width and height; for example, a 4000x3000
            // bitmap tagged ROTATE_90 becomes 3000 wide and 4000 high.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    imageWidth = height;
                    imageHeight = width;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    imageWidth = width;
                    imageHeight = height;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    imageWidth = height;
                    imageHeight = width;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    imageWidth = width;
                    imageHeight = height;
                    break;
            }
            // The shorter side is scaled to 720 and the other keeps the ratio: 3000x4000 gives
            // 720x960. A square image takes the else branch and gives 720x720.
            if (imageWidth < imageHeight) {
                targetWidth = 720;
                targetHeight = 720f * imageHeight / imageWidth;
            } else {
                targetHeight = 720;
                targetWidth = 720f * imageWidth / imageHeight;
            }
            Log.d(TAG, "imageWidth = " + imageWidth + ", imageHeight = " + imageHeight);
            // The ratio is height over width, so 3000x4000 gives about 1.333.
            imageAspectRatio = imageHeight * 1f / imageWidth;
        } catch (IOException e) {
            logError(e.getMessage());
            e.printStackTrace();
            // When the EXIF data cannot be read, a 720x1280 portrait size is assumed, and the
            // target size keeps whatever it held before.
            imageWidth = 720;
            imageHeight = 1280;
            imageAspectRatio = 1280f / 720f;
        }
    }

    /**
     * Captures one frame per index from 0 to 9. It stops quietly once isSaving is false, and
     * at index 10 it hands off to encoding.
     */
    void saveTempGifImage(final Dialog asyncProgressDialog, final int index) {
        if (!isSaving) return;
        if (index >= 10) {
            startGifGeneration(asyncProgressDialog);
            return;
        }

        Log.e("ffff", "[gif] saveTempGIFImage " + index);

        // Each frame adds 10 percent: index 0 shows 10 and index 8 shows 90, while index 9 would
        // give 100 and is shown as 99.
        int progress = 10 * (index + 1);
        if (progress >= 99) progress = 99;
        String labelText = "Generating GIF...";
        if (outputFormat == 1) {
            labelText = "Generating Video...";
        }
        ((TextView)asyncProgressDialog.findViewById(R.id.text)).setText("[" + progress + "%] " + labelText);

        // Frame files are numbered from 1, so indexes 0 to 9 give temp_gif_1.jpg up to
        // temp_gif_10.jpg.
        final String outputName = "temp_gif_" + (index + 1) + ".jpg";
        mRenderView.requestRender();
        // The capture runs 500 ms after the render request. new Handler() binds to the calling
        // thread's Looper, so this must run on a thread that has one, such as the main thread.
        new Handler().postDelayed(new RenderPipelineRunnable(this, index, outputName, asyncProgressDialog), 500);
    }

    /**
     * Setting changes are ignored until effectRenderer exists; after that each change is forwarded
     * and followed by mRenderView.requestRender().
     */
    @Override
    protected void onFloatSettingChanged(String key, float value) {
        if (effectRenderer != null) {
            effectRenderer.updateFloat(key, value);
            mRenderView.requestRender();
        }
    }

    /**
     * Uses the same guard and render request as onFloatSettingChanged, for integer settings.
     */
    @Override
    protected void onIntSettingChanged(String key, int value) {
        if (effectRenderer != null) {
            effectRenderer.updateInt(key, value);
            mRenderView.requestRender();
        }
    }

    /**
     * Uses the same guard and render request, for float-array settings passed through
     * forwardFloatArray.
     */
    @Override
    protected void onFloatsSettingChanged(String key, float[] value) {
        if (effectRenderer != null) {
            effectRenderer.forwardFloatArray(key, value);
            mRenderView.requestRender();
        }
    }
}
