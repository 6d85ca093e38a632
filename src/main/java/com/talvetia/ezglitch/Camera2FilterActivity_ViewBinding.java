/*
 * Connects Camera2FilterActivity to its layout. The constructor looks up each required view by id,
 * casts it and stores it in the activity's fields, then attaches click listeners for the mic,
 * filter toggle, back and tutorial-dismiss views. It keeps those four clickable views so unbind
 * can later detach their listeners. unbind clears the target first, so a second call returns at
 * once.
 */
package com.talvetia.ezglitch;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ezandroid.ezfilter.core.environment.SurfaceFitView;

import com.talvetia.zglitch.R;

public class Camera2FilterActivity_ViewBinding
implements Unbinder {
    /**
     * Cleared by unbind, which marks this binding as released.
     */
    private Camera2FilterActivity target;
    /**
     * These four views are kept only so unbind can remove their click listeners.
     */
    private View micButtonView;
    private View hideFilterView;
    private View backButtonView;
    private View dontShowButtonView;

    /**
     * Each findRequired lookup fails with the quoted field description when the id is missing from
     * source, so every field is set once construction finishes.
     */
    public Camera2FilterActivity_ViewBinding(Camera2FilterActivity target, View source) {
        this.target = target;
        target.mRecordButton = Utils.findRequiredViewAsType(source, R.id.toggleRecording_button, "field 'mRecordButton'", ImageButton.class);
        target.mEffectList = Utils.findRequiredViewAsType(source, R.id.list_effects, "field 'mEffectList'", RecyclerView.class);
        target.mRotateCameraButton = Utils.findRequiredViewAsType(source, R.id.rotatecamera_button, "field 'mRotateCameraButton'", ImageButton.class);
        target.mDurationText = Utils.findRequiredViewAsType(source, R.id.text_duration, "field 'mDurationText'", TextView.class);
        target.mRecordingImage = Utils.findRequiredViewAsType(source, R.id.image_recording, "field 'mRecordingImage'", ImageView.class);
        target.mFlashButton = Utils.findRequiredViewAsType(source, R.id.flash_button, "field 'mFlashButton'", ImageButton.class);
        target.mTutorialView = Utils.findRequiredView(source, R.id.tutorial, "field 'mTutorialView'");
        // The mic view is looked up once as a plain View for the listener, then cast for the typed
        // field.
        View view = Utils.findRequiredView(source, R.id.button_mic, "field 'mMicButton' and method 'micOnOff'");
        target.mMicButton = Utils.castView(view, R.id.button_mic, "field 'mMicButton'", ImageButton.class);
        this.micButtonView = view;
        view.setOnClickListener(new MicOnOffClickListener(this, target));
        target.mEffectSettingLayout = Utils.findRequiredView(source, R.id.layout_effect_setting, "field 'mEffectSettingLayout'");
        target.mArrowImage = Utils.findRequiredViewAsType(source, R.id.image_arrow, "field 'mArrowImage'", ImageView.class);
        target.mRenderView = Utils.findRequiredViewAsType(source, R.id.render_view, "field 'mRenderView'", SurfaceFitView.class);
        // view is reused through chained assignments; each listener receives both this binding and
        // the target.
        target.mHideFilterLayout = view = Utils.findRequiredView(source, R.id.layout_hide_filter, "field 'mHideFilterLayout' and method 'showHideFilter'");
        this.hideFilterView = view;
        view.setOnClickListener(new Camera2ShowHideClickListener(this, target));
        this.backButtonView = view = Utils.findRequiredView(source, R.id.button_back, "method 'back'");
        view.setOnClickListener(new Camera2BackClickListener(this, target));
        this.dontShowButtonView = view = Utils.findRequiredView(source, R.id.button_dont_show, "method 'dontshowAgain'");
        view.setOnClickListener(new DontShowAgainClickListener(this, target));
    }

    // Releases the bound views and their click listeners.
    @Override
    public void unbind() {
        Camera2FilterActivity target = this.target;
        if (target == null) {
            return;
        }
        // Nulling target before anything else makes a repeated unbind return early instead of
        // touching the view fields that are already cleared.
        this.target = null;
        target.mRecordButton = null;
        target.mEffectList = null;
        target.mRotateCameraButton = null;
        target.mDurationText = null;
        target.mRecordingImage = null;
        target.mFlashButton = null;
        target.mTutorialView = null;
        target.mMicButton = null;
        target.mEffectSettingLayout = null;
        target.mArrowImage = null;
        target.mRenderView = null;
        target.mHideFilterLayout = null;
        // Detaches each listener before dropping the view reference, so the views no longer call
        // into the target.
        this.micButtonView.setOnClickListener(null);
        this.micButtonView = null;
        this.hideFilterView.setOnClickListener(null);
        this.hideFilterView = null;
        this.backButtonView.setOnClickListener(null);
        this.backButtonView = null;
        this.dontShowButtonView.setOnClickListener(null);
        this.dontShowButtonView = null;
    }
}
