/*
 * Debounced click handler on the hide-filter layout that calls showHideFilter on the bound
 * ImageFilterActivity, ignoring repeat clicks that arrive before the listener re-enables.
 */
package com.talvetia.ezglitch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ImageShowHideClickListener extends DebouncingOnClickListener {
  final ImageFilterActivity_ViewBinding binding;
  final ImageFilterActivity activity;

  ImageShowHideClickListener(ImageFilterActivity_ViewBinding bindingIn, ImageFilterActivity activityIn) {
    this.binding = bindingIn;
    this.activity = activityIn;
  }

  @Override
  public void doClick(View v) {
    activity.showHideFilter();
  }
}
