/*
 * Created by CameraFilterActivity_ViewBinding with itself and the camera activity. Each click that
 * gets past the debounce is forwarded to showHideFilter with no other work.
 */
package com.talvetia.ezglitch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler. A tap toggles the filter settings on the camera activity, and quick
 * repeat taps are dropped.
 */
class ShowHideFilterAction extends DebouncingOnClickListener {
  /**
   * Kept with the activity but never read by doClick.
   */
  final CameraFilterActivity_ViewBinding binding;
  final CameraFilterActivity activity;

  ShowHideFilterAction(CameraFilterActivity_ViewBinding binding, CameraFilterActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View v) {
    activity.showHideFilter();
  }
}
