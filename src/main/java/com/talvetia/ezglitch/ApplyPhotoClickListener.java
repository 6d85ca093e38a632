/*
 * Debounced click handler for the apply button that calls applyPhoto on the bound
 * ImageFilterActivity, ignoring repeat clicks that arrive before the listener re-enables.
 */
package com.talvetia.ezglitch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ApplyPhotoClickListener extends DebouncingOnClickListener {
  final ImageFilterActivity_ViewBinding binding;
  final ImageFilterActivity activity;

  ApplyPhotoClickListener(ImageFilterActivity_ViewBinding bindingIn, ImageFilterActivity activityIn) {
    this.binding =bindingIn;
    this.activity = activityIn;
  }

  @Override
  public void doClick(View v) {
    activity.applyPhoto();
  }
}
