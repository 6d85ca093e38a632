/*
 * Connects ImageFilterActivity to its layout. The constructor looks up each required view by id,
 * stores eight of them in activity fields and attaches six debouncing click listeners that call
 * activity methods. unbind undoes both, and a second call on the same binding throws.
 */
package com.talvetia.ezglitch;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvetia.zglitch.R;

public class ImageFilterActivity_ViewBinding implements Unbinder {
  private ImageFilterActivity activity;
  /**
   * The click views are kept so unbind can detach their listeners.
   */
  private View manualGifView;
  private View hideView;
  private View hideFilterView;
  private View applyView;
  private View backView;
  private View doneView;

  public ImageFilterActivity_ViewBinding(ImageFilterActivity targetIn, View sourceIn) {
    this.activity = targetIn;
    // Utils.findRequiredView throws IllegalStateException naming the quoted field when the id is
    // absent, so a layout missing any of these ids fails here.
    targetIn.mEffectList = Utils.findRequiredViewAsType(sourceIn, R.id.list_effects, "field 'mEffectList'", RecyclerView.class);

    this.manualGifView = Utils.findRequiredView(sourceIn, R.id.button_manual_gif, "field 'mManualGifButton' and method 'goToManualGif'");

    // castView also fails with IllegalStateException if the found view is not a Button.
    targetIn.mManualGifButton = Utils.castView(this.manualGifView,
      R.id.button_manual_gif, "field 'mManualGifButton'", Button.class);
    this.manualGifView.setOnClickListener(new ManualGifClickListener(this,targetIn));

    targetIn.mEffectSettingLayout = Utils.findRequiredView(sourceIn, R.id.layout_effect_setting,
      "field 'mEffectSettingLayout'");
    targetIn.glSurfaceView = Utils.findRequiredViewAsType(sourceIn, R.id.render_view, "field 'glSurfaceView'",
      GLSurfaceView.class);

    targetIn.mLoadingProgressBar = Utils.findRequiredViewAsType(sourceIn, R.id.progress_bar,
      "field 'mLoadingProgressBar'", ProgressBar.class);

    this.hideView = Utils.findRequiredView(sourceIn, R.id.button_hide, "field 'mHideButton' and method 'hideFilters'");
    targetIn.mHideButton = Utils.castView(this.hideView, R.id.button_hide,
      "field 'mHideButton'", ImageButton.class);
    this.hideView.setOnClickListener(new HideFiltersClickListener(this,targetIn));

    // One view serves both as mHideFilterLayout and as the click target for showHideFilter.
    this.hideFilterView = targetIn.mHideFilterLayout = Utils.findRequiredView(sourceIn, R.id.layout_hide_filter,
      "field 'mHideFilterLayout' and method 'showHideFilter'");
    this.hideFilterView.setOnClickListener(new ImageShowHideClickListener(this, targetIn));

    this.applyView = Utils.findRequiredView(sourceIn, R.id.button_apply, "field 'mApplyButton' and method 'applyPhoto'");
    targetIn.mApplyButton = Utils.castView(this.applyView, R.id.button_apply, "field 'mApplyButton'", Button.class);
    this.applyView.setOnClickListener(new ApplyPhotoClickListener(this,targetIn));

    // Back and done have no activity field; these views are kept only for their listeners.
    this.backView = Utils.findRequiredView(sourceIn, R.id.button_back, "method 'back'");
    this.backView.setOnClickListener(new ImageFilterBackListener(this, targetIn));

    this.doneView = Utils.findRequiredView(sourceIn, R.id.button_done, "method 'saveImage'");
    this.doneView.setOnClickListener(new ImageFilterSaveListener(this,targetIn));
  }

  @Override
  public void unbind() {
    ImageFilterActivity target = this.activity;
    // activity is cleared first, so a second unbind() fails here before any other field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulls the same eight fields that the constructor set.
    target.mEffectList = null;
    target.mManualGifButton = null;
    target.mEffectSettingLayout = null;
    target.glSurfaceView = null;
    target.mLoadingProgressBar = null;
    target.mHideButton = null;
    target.mHideFilterLayout = null;
    target.mApplyButton = null;

    // Removing the listeners drops their references to the activity.
    manualGifView.setOnClickListener(null);
    manualGifView = null;
    hideView.setOnClickListener(null);
    hideView = null;
    hideFilterView.setOnClickListener(null);
    hideFilterView = null;
    applyView.setOnClickListener(null);
    applyView = null;
    backView.setOnClickListener(null);
    backView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
