/*
 * Screen that applies a glitch effect to the single video named by the "video_file" intent extra.
 * onCreate reads the video's size and duration, then shows a mode chooser that cannot be
 * cancelled. reloadPipeline builds the effect list and render pipeline, and selectEffect swaps the
 * filter in that pipeline. done() stops the encoder and then either exports at once in realtime
 * mode or first offers three bitrate choices. exportVideo shows a blocking dialog and starts a
 * thread: ExportVideoRunnable re-renders the whole video offscreen, while ProcessVideoRunnable
 * merges audio onto the realtime recording.
 */
package com.talvetia.ezglitch;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.ezandroid.ezfilter.core.environment.SurfaceFitView;

import com.talvetia.ezglitch.adapter.EffectAdapter;
import com.talvetia.ezglitch.core.GlitchConstants;
import com.talvetia.ezglitch.effects.EffectFactory;
import com.talvetia.ezglitch.effects.EffectRenderer;
import com.talvetia.ezglitch.effects.GlitchRenderer;
import com.talvetia.ezglitch.effects.RowInvertGlitch;
import com.talvetia.ezglitch.effects.SliceGlitch;
import com.talvetia.ezglitch.effects.SliceGlitchRenderer;
import com.talvetia.ezglitch.utils.DialogUtils;
import com.talvetia.zglitch.R;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoEffectActivity extends BaseEffectActivity {
    /**
     * Source video, set once in onCreate and read by both export runnables.
     */
    File videoFile;
    EffectType currentEffect;
    /**
     * Its start point is a VideoInput, which is cast to pause and start playback. It is null until
     * a pipeline is set, and the lifecycle methods check for that.
     */
    cn.ezandroid.ezfilter.core.RenderPipeline renderPipeline;
    /**
     * Filter in the preview pipeline. Setting callbacks go to it, and exportVideo copies its
     * interactive state into the export renderer.
     */
    GlitchRenderer currentFilter;
    /**
     * Seconds, from metadata duration divided by 1000; for example 12500 becomes 12.5.
     */
    float videoDuration;
    int spareIndex;
    protected Resources resources;
    private int defaultWidth = 720;
    private int defaultHeight = 1280;
    /**
     * Pixel size from metadata, replacing these defaults in loadVideoInfo; height over width
     * becomes the aspect ratio given to depth-enabled renderers.
     */
    private int videoWidth = 720;
    private int videoHeight = 1280;
    private int startOffset = 0;
    /**
     * Frame size handed to every renderer. loadVideoInfo pins one side at 720 and scales the other
     * by the video's proportions.
     */
    private float renderWidth = 720f;
    private float renderHeight = 1280f;
    Dialog unlockDialog;
    /**
     * The no-argument Handler binds to the thread that builds the activity, the main thread, so
     * OpenPreviewRunnable and other posted tasks run there.
     */
    Handler handler = new Handler();
    View mEffectSettingLayout;
    SurfaceFitView mRenderView;
    ImageButton mHideButton;
    View mHideFilterLayout;
    RecyclerView mEffectList;
    /**
     * Created fresh on each exportVideo call, and dismissed by the success or failure runnable of
     * whichever path runs.
     */
    Dialog processingDialog;
    boolean exporting = false;
    /**
     * Realtime recorder. done() stops it, and when it is null ProcessVideoRunnable shows an
     * encoder-missing message instead of exporting.
     */
    cn.ezandroid.ezfilter.media.record.RecordableRender encoder;
    boolean previewOpened;
    /**
     * While true, the lock overlay is shown and done() returns immediately.
     */
    boolean locked = false;
    /**
     * Selects the export path and playback handling: true finishes the live recording through
     * ProcessVideoRunnable and keeps onResume from restarting playback; false re-renders offline
     * through ExportVideoRunnable.
     */
    boolean realtime = false;
    /**
     * Most recent export thread; starting another export interrupts it first.
     */
    private Thread processThread;
    private LinearLayoutManager layoutManager;
    private int selectedIndex = 0;
    List<EffectType> effects;
    /**
     * Bits per second passed to OffscreenVideo for the offline export.
     */
    int bitrate = 4000000;
    EffectAdapter effectAdapter;

    /**
     * Rebuilds the horizontal effect list from getOrderedEffectTypes() with a new adapter each
     * time. Item clicks go to EffectSelectHandler.
     */
    private void setupEffectList() {
        mEffectList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mEffectList.setLayoutManager(layoutManager);
        effects = getOrderedEffectTypes();
        effectAdapter = new EffectAdapter(this, effects);
        effectAdapter.setUnlocked(true);
        mEffectList.invalidateItemDecorations();
        mEffectList.setAdapter(effectAdapter);
        effectAdapter.setOnItemClickListener(new EffectSelectHandler(this));
    }

    /**
     * ExportVideoRunnable writes its silent render under the same name, and ProcessVideoRunnable
     * reads the realtime recording from this path.
     */
    final String tempNoAudioPath() {
        return new File(TempFolder.getTempDirectory(), "EZGLITCH_TMP_NO_AUD.mp4").getAbsolutePath();
    }

    /**
     * Resets to the no-effect filter and an unlocked screen, rebuilds the list, and runs
     * BuildPipelineRunnable synchronously on this thread before touch input is attached. The old
     * filter is removed first because currentFilter still refers to it only until the next
     * assignment.
     */
    final void reloadPipeline() {
        if (renderPipeline != null) {
            renderPipeline.removeFilterRender(currentFilter);
        }
        currentFilter = EffectFactory.createRenderer(this, EffectType.EFFECT_TYPE_NONE);
        setupEffectList();
        locked = false;
        updateLockView();
        new BuildPipelineRunnable(this).run();
        mRenderView.setOnTouchListener(new VideoTouchListener(this));
    }

    /**
     * Pauses preview playback, shows a dimmed, non-cancellable dialog with its cancel button
     * hidden, then starts a new export thread, interrupting any earlier one.
     */
    final void exportVideo() {
        DialogUtils.hideSystemBars(this);
        if (this.renderPipeline != null) {
            ((cn.ezandroid.ezfilter.video.VideoInput) this.renderPipeline.getStartPointRender()).pause();
        }

        this.previewOpened = false;
        this.processingDialog = new Dialog(this);
        this.processingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (this.processingDialog.getWindow() != null) {
            this.processingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.processingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams params = this.processingDialog.getWindow().getAttributes();
            params.dimAmount = 0.7F;
            this.processingDialog.getWindow().setAttributes(params);
        }

        this.processingDialog.setContentView(R.layout.dialog_processing);
        this.processingDialog.setCancelable(false);
        this.processingDialog.findViewById(R.id.button_cancel).setVisibility(View.GONE);
        if (!proUnlocked) {
        }

        this.processingDialog.show();
        if (this.processThread != null) {
            this.processThread.interrupt();
        }

        GlitchRenderer renderer;
        // Offline path: a renderer separate from the preview's is built for the current effect and
        // configured as in selectEffect, so the export matches what was shown.
        if (!realtime) {

            renderer = EffectFactory.createRenderer(this, this.currentEffect);
            renderer.setFrameSize(this.renderWidth, this.renderHeight);
            renderer.setTrackTime(true);
            // Height over width, for example 1920/1080 ≈ 1.78 for a 1080x1920 video.
            if (this.currentEffect.isDepthEnabled() && renderer instanceof EffectRenderer) {
                ((EffectRenderer) renderer).setAspectRatio((float) this.videoHeight / this.videoWidth);
            }

            // carry the preview filter's interactive state over to the export filter
            if (renderer instanceof RowInvertGlitch && this.currentFilter != null) {
                RowInvertGlitch lastFilter = (RowInvertGlitch) this.currentFilter;
                ((RowInvertGlitch) renderer).setInvertedRows(lastFilter.getInvertedRows());
            }

            if (renderer instanceof SliceGlitchRenderer && this.currentFilter != null) {
                SliceGlitchRenderer lastFilter = (SliceGlitchRenderer) this.currentFilter;
                ((SliceGlitchRenderer) renderer).setSliceValues(lastFilter.getSliceValues());
                ((SliceGlitchRenderer) renderer).setDirection(lastFilter.getDirection());
                ((SliceGlitchRenderer) renderer).setStart(lastFilter.getStart());
                ((SliceGlitchRenderer) renderer).setStop(lastFilter.getStop());
            }

            if (renderer instanceof SliceGlitch && this.currentFilter != null) {
                SliceGlitch lastFilter = (SliceGlitch) this.currentFilter;
                ((SliceGlitch) renderer).setSliceValues(lastFilter.getSliceValues());
                ((SliceGlitch) renderer).setDirection(lastFilter.getDirection());
                ((SliceGlitch) renderer).setStartPoint(lastFilter.getStartPoint());
                ((SliceGlitch) renderer).setStopPoint(lastFilter.getStopPoint());
            }

            // The settings pass through copy() here, while selectEffect hands the live settings
            // object to the preview filter.
            renderer.applySettings(this.currentEffect.getSettings().copy());
            renderer.release();
            this.processThread = new Thread(new ExportVideoRunnable(this, renderer));
        } else {
            // Realtime path: no renderer is built, because ProcessVideoRunnable only waits for the
            // encoder and merges audio.
            this.processThread = new Thread(new ProcessVideoRunnable(this));
        }

        this.processThread.start();
    }

    @Override
    protected void onFloatSettingChanged(String id, float value) {
        if (currentFilter != null) {
            currentFilter.updateFloat(id, value);
        }
    }

    @Override
    protected void onIntSettingChanged(String id, int value) {
        if (currentFilter != null) {
            currentFilter.updateInt(id, value);
        }
    }

    @Override
    protected void onFloatsSettingChanged(String id, float[] values) {
        if (currentFilter != null) {
            currentFilter.forwardFloatArray(id, values);
        }
    }

    void back() {
        onBackPressed();
    }

    /**
     * Ignored while locked or finishing. The encoder is stopped before anything else, which lets
     * ProcessVideoRunnable's wait end. Realtime mode exports immediately; otherwise the quality
     * dialog's three options lead on.
     */
    public void done() {
        if (locked) return;
        if (isFinishing()) return;
        if (encoder != null) encoder.stopRecording();
        if (realtime) {
            exportVideo();
            return;
        }
        Dialog dialog = new Dialog(this);
        DialogUtils.setDialogLayout(dialog, R.layout.dialog_select_output_quality, true);
        dialog.findViewById(R.id.layout_normal).setOnClickListener(new Bitrate4MClickListener(this, dialog));

        dialog.findViewById(R.id.layout_high).setOnClickListener(new Bitrate10MClickListener(this, dialog));

        dialog.findViewById(R.id.layout_super_high).setOnClickListener(new Bitrate20MClickListener(this, dialog));

        dialog.show();
    }

    /**
     * Toggles the whole bottom panel, with the hide button turned 180 degrees while hidden. On
     * reopening, the settings panel returns only if the current effect has settings.
     */
    void hideFilters() {
        if (mEffectList.getVisibility() == View.VISIBLE) {
            mEffectList.setVisibility(View.GONE);
            mEffectSettingLayout.setVisibility(View.GONE);
            mHideFilterLayout.setVisibility(View.GONE);
            mHideButton.setRotation(180f);
        } else {
            mEffectList.setVisibility(View.VISIBLE);
            mHideFilterLayout.setVisibility(View.VISIBLE);
            if (currentEffect.getSettings().hasSettings()) {
                mEffectSettingLayout.setVisibility(View.VISIBLE);
            }
            mHideButton.setRotation(0f);
        }
    }

    /**
     * Rotation 0 with a 1920x1080 stored size gives renderHeight 720 and renderWidth 720*1920/1080
     * = 1280. Rotation 90 pins the width instead, giving renderWidth 720 and renderHeight
     * 720*1080/1920 = 405.
     */
    private void loadVideoInfo() {
        cn.ezandroid.ezfilter.media.util.MediaUtil.Metadata info = cn.ezandroid.ezfilter.media.util.MediaUtil.getMetadata(videoFile.getAbsolutePath());
        videoWidth = info.width;
        videoHeight = info.height;
        if (info.rotation == 90 || info.rotation == 270) {
            renderWidth = 720f;
            renderHeight = 720f * videoHeight / videoWidth;
        } else {
            renderHeight = 720f;
            renderWidth = 720f * videoWidth / videoHeight;
        }
        videoDuration = info.duration / 1e3f;
    }

    /**
     * Flags only the chosen effect and replaces the pipeline's filter with a new renderer
     * configured like the export one. A redraw is requested only in realtime mode. Passing false
     * for newSelection re-applies an effect without moving selectedIndex.
     */
    void selectEffect(int position, boolean newSelection) {
        if (newSelection) {
            selectedIndex = position;
        }
        for (EffectType effectType : effects) {
            effectType.setFlagged(false);
        }
        effects.get(position).setFlagged(true);
        effectAdapter.refresh();

        EffectType item = effects.get(position);
        currentEffect = item;
        renderPipeline.removeFilterRender(currentFilter);
        currentFilter = EffectFactory.createRenderer(this, item);
        currentFilter.setFrameSize(renderWidth, renderHeight);
        currentFilter.setTrackTime(true);
        if (item.isDepthEnabled()) {
            ((EffectRenderer) currentFilter).setAspectRatio((float) this.videoHeight / this.videoWidth);
        }

        currentFilter.applySettings(item.getSettings());
        renderPipeline.addFilterRender(currentFilter);
        if (realtime) {
            mRenderView.requestRender();
        }

        updateEffectControls(currentEffect.getSettings());
        logEffectSelected(currentEffect.getLabel());
    }

    /**
     * Offers whole-video and touch modes. onCreate passes false so the first choice cannot be
     * skipped, and showModeDialog passes true to add a cancel button.
     */
    private void showModeChooser(boolean dismissible) {
        Dialog dialog = new Dialog(this);

        DialogUtils.setDialogLayout(dialog, R.layout.dialog_select_mode, false);

        dialog.findViewById(R.id.layout_all_video).setOnClickListener(new AllVideoModeClickListener(this, dialog));

        dialog.findViewById(R.id.layout_touch).setOnClickListener(new TouchModeClickListener(this, dialog));

        Button cancelButton = dialog.findViewById(R.id.button_cancel);
        if (dismissible) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(new DialogDismissListener(this, dialog));

        } else {
            cancelButton.setVisibility(View.GONE);
        }
        dialog.show();
    }

    protected int getContentLayout() {
        return R.layout.activity_video_effect;
    }

    /**
     * Shows or hides the lock overlay to match locked, and sets the unlock button's listener each
     * time the overlay is shown.
     */
    final void updateLockView() {
        LinearLayout layoutLock = (LinearLayout) findViewById(R.id.layout_locked);
        if (locked) {
            layoutLock.setVisibility(View.VISIBLE);
            layoutLock.findViewById(R.id.button_unlock).setOnClickListener(new UnlockDialogClickListener2(this));
        } else {
            layoutLock.setVisibility(View.GONE);
        }
    }

    /**
     * Back always asks for confirmation: yes runs VideoEffectFinishRunnable, and no runs
     * NoOpRunnable.
     */
    @Override
    public void onBackPressed() {
        DialogUtils.showConfirmDialog(this, "Are you sure?",
                getResources().getString(android.R.string.yes),
                getResources().getString(android.R.string.no),
                new VideoEffectFinishRunnable(this),
                new NoOpRunnable(this), true);
    }

    /**
     * Without the "video_file" extra the screen toasts an error and finishes before any layout is
     * set. Metadata is read before setContentView so render sizes are ready before any filter
     * exists. The first EffectType becomes the starting effect.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideMoving = false;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        resources = getResources();
        String path = getIntent().getStringExtra("video_file");
        if (path == null) {
            Toast.makeText(this, R.string.text_an_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        videoFile = new File(path);
        loadVideoInfo();
        setContentView(getContentLayout());
        ButterKnife.bind(this);
        currentEffect = EffectType.values()[0];
        showModeChooser(false);
    }

    /**
     * EventBus delivers this on the main thread. Any GlitchConstants event clears every effect's
     * settings-enabled flag, closes the unlock dialog, unlocks the screen and sets proUnlocked.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GlitchConstants event) {
        if (effects != null) {
            for (EffectType effectType : effects) {
                effectType.setSettingsEnabled(false);
                effectAdapter.refresh();
            }
        }
        if (unlockDialog != null) {
            unlockDialog.dismiss();
        }
        locked = false;
        updateLockView();
        proUnlocked = true;
    }

    /**
     * Playback pauses with the activity, and the effect list is forced back to visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (renderPipeline != null) {
            ((cn.ezandroid.ezfilter.video.VideoInput) renderPipeline.getStartPointRender()).pause();
        }

        mEffectList.setVisibility(View.VISIBLE);
    }

    /**
     * Playback restarts only in offline mode; in realtime mode the video stays paused after
     * resuming.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (renderPipeline != null) {
            if (!realtime) {
                ((cn.ezandroid.ezfilter.video.VideoInput) renderPipeline.getStartPointRender()).start();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Toggles only the settings panel, and never opens it for an effect without settings.
     */
    void showHideFilter() {
        if (mEffectSettingLayout.getVisibility() == View.VISIBLE) {
            mEffectSettingLayout.setVisibility(View.GONE);
        } else {
            if (!currentEffect.getSettings().hasSettings()) {
                return;
            }
            mEffectSettingLayout.setVisibility(View.VISIBLE);
        }
    }

    void showModeDialog() {
        showModeChooser(true);
    }
}
