/*
 * Binds ManualGifActivity's view fields and click handlers by resource id, in the form of a
 * ButterKnife view binding. The constructor fills the activity's view fields and attaches four
 * listener classes that call dontshowAgain, showHideFilter, back and saveImage on the activity.
 * The description strings passed to the Utils lookups name the field or method in the error raised
 * when a required view is absent. unbind undoes all of this and can succeed only once per binding.
 */
package com.talvetia.ezglitch;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.ezandroid.ezfilter.core.environment.TextureFitView;

import com.talvetia.zglitch.R;

public class ManualGifActivity_ViewBinding implements Unbinder {
    private ManualGifActivity target;
    private View dontShowButton;
    private View hideFilterButton;
    private View backButton;
    private View doneButton;

    /**
     * The ten frame buttons and the preview button's click handler are not bound here; onCreate
     * and setupButtons set them up.
     */
    public ManualGifActivity_ViewBinding(ManualGifActivity target, View view) {
        this.target = target;


        target.mTutorialView =  butterknife.internal.Utils.findRequiredView(view, R.id.tutorial, "field 'mTutorialView'");

        target.mPreviewButton =  butterknife.internal.Utils.findRequiredViewAsType(view, R.id.button_preview, "field 'mPreviewButton'", ImageButton.class);
        target.mRenderView =  butterknife.internal.Utils.findRequiredViewAsType(view, R.id.render_view, "field 'mRenderView'", TextureFitView.class);
        target.mSettingLayout =  butterknife.internal.Utils.findRequiredView(view, R.id.layout_setting, "field 'mSettingLayout'");
        target.mEffectSettingLayout =  butterknife.internal.Utils.findRequiredView(view, R.id.layout_effect_setting, "field 'mEffectSettingLayout'");
        target.mArrowImage =  butterknife.internal.Utils.findRequiredViewAsType(view, R.id.image_arrow, "field 'mArrowImage'", ImageView.class);
        target.mTitleText =  butterknife.internal.Utils.findRequiredViewAsType(view, R.id.text_title, "field 'mTitleText'", TextView.class);
        target.mLoadingProgressBar =  butterknife.internal.Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'mLoadingProgressBar'", ProgressBar.class);
        target.mFrameLayout = butterknife.internal.Utils.findRequiredView(view, R.id.layout_frame, "field 'mFrameLayout'");


        dontShowButton = butterknife.internal.Utils.findRequiredView(view, R.id.button_dont_show, "method 'dontshowAgain'");
        // Each listener keeps both this binding and the target activity, and sends its click to
        // the activity method named in its lookup string.
        dontShowButton.setOnClickListener(new ManualGifDontShowClickListener(this, target));


        hideFilterButton = butterknife.internal.Utils.findRequiredView(view, R.id.layout_hide_filter, "method 'showHideFilter'");
        hideFilterButton.setOnClickListener(new ManualGifFilterClickListener(this, target));


        backButton = butterknife.internal.Utils.findRequiredView(view, R.id.button_back, "method 'back'");
        backButton.setOnClickListener(new ManualGifBackClickListener(this, target));


        doneButton = butterknife.internal.Utils.findRequiredView(view, R.id.button_done, "method 'saveImage'");
        doneButton.setOnClickListener(new ManualGifSaveClickListener(this, target));

    }

    /**
     * Nulls the activity's view fields and detaches the listeners, so the activity no longer
     * points at its destroyed views.
     */
    @Override
    public void unbind() {
        ManualGifActivity target = this.target;
        // Clearing target on the first call makes any second call throw IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTutorialView = null;
        target.mPreviewButton = null;
        target.mRenderView = null;
        target.mSettingLayout = null;
        target.mEffectSettingLayout = null;
        target.mArrowImage = null;
        target.mTitleText = null;
        target.mLoadingProgressBar = null;
        target.mFrameLayout = null;

        // Removing the listeners drops their references to the activity.
        dontShowButton.setOnClickListener(null);
        dontShowButton = null;
        hideFilterButton.setOnClickListener(null);
        hideFilterButton = null;
        backButton.setOnClickListener(null);
        backButton = null;
        doneButton.setOnClickListener(null);
        doneButton = null;
    }
}
