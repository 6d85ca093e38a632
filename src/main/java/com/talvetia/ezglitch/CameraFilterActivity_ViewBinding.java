/*
 * Binds CameraFilterActivity's views in ButterKnife's style. The constructor finds each required
 * view by id, stores it in the activity's fields and attaches click actions that call back into
 * the activity. The five clickable views are kept so unbind can detach their listeners later.
 * unbind clears every bound field and listener, and a second call throws IllegalStateException.
 */
package com.talvetia.ezglitch;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ezandroid.ezfilter.core.environment.TextureFitView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.talvetia.zglitch.R;

public class CameraFilterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private CameraFilterActivity target;

  /**
   * These clickable views are kept only so unbind can remove their listeners.
   */
  private View micButtonView;
  private View hideFilterView;
  private View hideButtonView;
  private View backButtonView;
  private View dontShowButtonView;

  public CameraFilterActivity_ViewBinding(final CameraFilterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mRecordButton = Utils.findRequiredViewAsType(source, R.id.toggleRecording_button, "field 'mRecordButton'", ImageButton.class);
    target.mEffectList = Utils.findRequiredViewAsType(source, R.id.list_effects, "field 'mEffectList'", RecyclerView.class);
    target.mRotateCameraButton = Utils.findRequiredViewAsType(source, R.id.rotatecamera_button, "field 'mRotateCameraButton'", ImageButton.class);
    target.mDurationText = Utils.findRequiredViewAsType(source, R.id.text_duration, "field 'mDurationText'", TextView.class);
    target.mFlashButton = Utils.findRequiredViewAsType(source, R.id.flash_button, "field 'mFlashButton'", ImageButton.class);
    target.mTutorialView = Utils.findRequiredView(source, R.id.tutorial, "field 'mTutorialView'");
    // The description names both a field and a method because this view fills a field and also
    // gets a click action.
    view = Utils.findRequiredView(source, R.id.button_mic, "field 'mMicButton' and method 'micOnOff'");
    target.mMicButton = Utils.castView(view, R.id.button_mic, "field 'mMicButton'", ImageButton.class);
    micButtonView = view;
    view.setOnClickListener(new MicToggleClickAction(this, target));
    target.mEffectSettingLayout = Utils.findRequiredView(source, R.id.layout_effect_setting, "field 'mEffectSettingLayout'");
    target.mRenderView = Utils.findRequiredViewAsType(source, R.id.render_view, "field 'mRenderView'", TextureFitView.class);
    view = Utils.findRequiredView(source, R.id.layout_hide_filter, "field 'mHideFilterLayout' and method 'showHideFilter'");
    target.mHideFilterLayout = view;
    hideFilterView = view;
    view.setOnClickListener(new ShowHideFilterAction(this, target));
    target.mProgressRecord = Utils.findRequiredViewAsType(source, R.id.progress_record, "field 'mProgressRecord'", CircularProgressView.class);
    target.mRecordLayout = Utils.findRequiredView(source, R.id.layout_record, "field 'mRecordLayout'");
    view = Utils.findRequiredView(source, R.id.button_hide, "field 'mHideButton' and method 'hideMenuRecord'");
    target.mHideButton = Utils.castView(view, R.id.button_hide, "field 'mHideButton'", ImageButton.class);
    hideButtonView = view;
    view.setOnClickListener(new HideMenuRecordAction(this, target));
    // The back and don't-show views are bound only to methods, so no activity field receives them.
    view = Utils.findRequiredView(source, R.id.button_back, "method 'back'");
    backButtonView = view;
    view.setOnClickListener(new BackClickAction(this, target));
    view = Utils.findRequiredView(source, R.id.button_dont_show, "method 'dontshowAgain'");
    dontShowButtonView = view;
    view.setOnClickListener(new CameraDontShowClickListener(this, target));
  }

  @Override
  public void unbind() {
    CameraFilterActivity target = this.target;
    // Stops a second unbind, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecordButton = null;
    target.mEffectList = null;
    target.mRotateCameraButton = null;
    target.mDurationText = null;
    target.mFlashButton = null;
    target.mTutorialView = null;
    target.mMicButton = null;
    target.mEffectSettingLayout = null;
    target.mRenderView = null;
    target.mHideFilterLayout = null;
    target.mProgressRecord = null;
    target.mRecordLayout = null;
    target.mHideButton = null;

    // Removing the listeners stops these views from holding actions that still reference the
    // activity.
    micButtonView.setOnClickListener(null);
    micButtonView = null;
    hideFilterView.setOnClickListener(null);
    hideFilterView = null;
    hideButtonView.setOnClickListener(null);
    hideButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    dontShowButtonView.setOnClickListener(null);
    dontShowButtonView = null;
  }
}
