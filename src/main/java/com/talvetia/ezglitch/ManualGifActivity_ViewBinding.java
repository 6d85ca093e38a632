package com.talvetia.ezglitch;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.ezandroid.ezfilter.core.environment.TextureFitView;

import com.talvetia.zglitch.R;

/**
 * Binds ManualGifActivity's view fields from the layout and routes four buttons to activity
 * methods.
 */
public class ManualGifActivity_ViewBinding implements Unbinder {
    private ManualGifActivity target;
    private View dontShowButton;
    private View hideFilterButton;
    private View backButton;
    private View doneButton;

    public ManualGifActivity_ViewBinding(ManualGifActivity target, View view) {
        this.target = target;


        // Views used only for visibility are bound as plain View; the rest are bound with their
        // concrete class.
        target.mTutorialView =  butterknife.a.c_2.a(view, R.id.tutorial, "field 'mTutorialView'");

        target.mPreviewButton =  butterknife.a.c_2.b(view, R.id.button_preview, "field 'mPreviewButton'", ImageButton.class);
        target.mRenderView =  butterknife.a.c_2.b(view, R.id.render_view, "field 'mRenderView'", TextureFitView.class);
        target.mSettingLayout =  butterknife.a.c_2.a(view, R.id.layout_setting, "field 'mSettingLayout'");
        target.mEffectSettingLayout =  butterknife.a.c_2.a(view, R.id.layout_effect_setting, "field 'mEffectSettingLayout'");
        target.mArrowImage =  butterknife.a.c_2.b(view, R.id.image_arrow, "field 'mArrowImage'", ImageView.class);
        target.mTitleText =  butterknife.a.c_2.b(view, R.id.text_title, "field 'mTitleText'", TextView.class);
        target.mLoadingProgressBar =  butterknife.a.c_2.b(view, R.id.progress_bar, "field 'mLoadingProgressBar'", ProgressBar.class);
        target.mFrameLayout = butterknife.a.c_2.a(view, R.id.layout_frame, "field 'mFrameLayout'");


        // Each button calls the activity method named in its description string: dontshowAgain,
        // showHideFilter, back or saveImage.
        dontShowButton = butterknife.a.c_2.a(view, R.id.button_dont_show, "method 'dontshowAgain'");
        dontShowButton.setOnClickListener(new ManualGifDontShowClickListener(this, target));


        hideFilterButton = butterknife.a.c_2.a(view, R.id.layout_hide_filter, "method 'showHideFilter'");
        hideFilterButton.setOnClickListener(new ManualGifFilterClickListener(this, target));


        backButton = butterknife.a.c_2.a(view, R.id.button_back, "method 'back'");
        backButton.setOnClickListener(new ManualGifBackClickListener(this, target));


        doneButton = butterknife.a.c_2.a(view, R.id.button_done, "method 'saveImage'");
        doneButton.setOnClickListener(new ManualGifSaveClickListener(this, target));

    }
}
