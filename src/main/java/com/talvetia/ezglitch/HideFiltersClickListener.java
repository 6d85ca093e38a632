/*
 * Debounced click handler for the hide button that calls hideFilters on the bound
 * ImageFilterActivity, ignoring repeat clicks that arrive before the listener re-enables.
 */
package com.talvetia.ezglitch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HideFiltersClickListener extends DebouncingOnClickListener {
  final ImageFilterActivity_ViewBinding binding;
  final ImageFilterActivity activity;

  HideFiltersClickListener(ImageFilterActivity_ViewBinding bindingIn, ImageFilterActivity activityIn) {
    this.binding = bindingIn;
    this.activity = activityIn;
  }

  @Override
  public void doClick(View v) {
    activity.hideFilters();
  }
}
