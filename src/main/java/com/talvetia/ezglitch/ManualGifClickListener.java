/*
 * Debounced click handler for the manual GIF button that calls goToManualGif on the bound
 * ImageFilterActivity, ignoring repeat clicks that arrive before the listener re-enables.
 */
package com.talvetia.ezglitch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ManualGifClickListener extends DebouncingOnClickListener {
  final ImageFilterActivity_ViewBinding binding;
  final ImageFilterActivity activity;

  ManualGifClickListener(ImageFilterActivity_ViewBinding bindingIn, ImageFilterActivity activityIn) {
    this.binding = bindingIn;
    this.activity = activityIn;
  }

  @Override
  public void doClick(View v) {
    this.activity.goToManualGif();
  }
}
