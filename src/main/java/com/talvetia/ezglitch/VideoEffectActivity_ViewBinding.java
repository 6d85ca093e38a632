/*
 * Butter Knife view binding for VideoEffectActivity. The constructor finds the required views in
 * the inflated layout, assigns them to the activity's fields, and attaches click listeners to the
 * hide, hide-filter, mode, done and back views. unbind reverses this by clearing the fields and
 * detaching every listener.
 */
package com.talvetia.ezglitch;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ezandroid.ezfilter.core.environment.SurfaceFitView;

import com.talvetia.zglitch.R;

public class VideoEffectActivity_ViewBinding implements Unbinder {
    private VideoEffectActivity target;
    private View modeButtonView;
    private View doneButtonView;
    private View backButtonView;
    private View hideButtonView;
    private View hideFilterLayoutView;

    /**
     * findRequiredView throws when an id is absent, using the quoted description in its message.
     * The hide button is found once and then cast, so the same View serves both the field and its
     * listener.
     */
    public VideoEffectActivity_ViewBinding(VideoEffectActivity target, View source) {
        this.target = target;
        target.mEffectSettingLayout = Utils.findRequiredView(source, R.id.layout_effect_setting, "field 'mEffectSettingLayout'");
        target.mRenderView = Utils.findRequiredViewAsType(source, R.id.render_view, "field 'mRenderView'", SurfaceFitView.class);
        View view = Utils.findRequiredView(source, R.id.button_hide, "field 'mHideButton' and method 'hideFilters'");
        target.mHideButton = Utils.castView(view, R.id.button_hide, "field 'mHideButton'", ImageButton.class);
        hideButtonView = view;
        view.setOnClickListener(new VideoEffectHideFiltersClickListener(this, target));
        // Stored both in the activity's field and here, so unbind can still clear its listener
        // after the field is nulled.
        hideFilterLayoutView = target.mHideFilterLayout = Utils.findRequiredView(source, R.id.layout_hide_filter, "field 'mHideFilterLayout' and method 'showHideFilter'");
        hideFilterLayoutView.setOnClickListener(new VideoEffectShowHideFilterClickListener(this, target));
        target.mEffectList = Utils.findRequiredViewAsType(source, R.id.list_effects, "field 'mEffectList'", RecyclerView.class);
        modeButtonView = Utils.findRequiredView(source, R.id.button_mode, "method 'showModeDialog'");
        modeButtonView.setOnClickListener(new VideoEffectModeDialogClickListener(this, target));
        doneButtonView = Utils.findRequiredView(source, R.id.button_done, "method 'done'");
        doneButtonView.setOnClickListener(new VideoEffectDoneClickListener(this, target));
        backButtonView = Utils.findRequiredView(source, R.id.button_back, "method 'back'");
        backButtonView.setOnClickListener(new VideoEffectBackClickListener(this, target));
    }

    @Override
    public void unbind() {
        VideoEffectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a repeated call hits the check above.
        this.target = null;

        target.mEffectSettingLayout = null;
        target.mRenderView = null;
        target.mHideButton = null;
        target.mHideFilterLayout = null;
        target.mEffectList = null;

        hideButtonView.setOnClickListener(null);
        hideButtonView = null;
        hideFilterLayoutView.setOnClickListener(null);
        hideFilterLayoutView = null;
        modeButtonView.setOnClickListener(null);
        modeButtonView = null;
        doneButtonView.setOnClickListener(null);
        doneButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
