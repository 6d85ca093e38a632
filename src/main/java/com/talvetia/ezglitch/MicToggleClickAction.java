/*
 * Created by CameraFilterActivity_ViewBinding with itself and the camera activity. Each click that
 * gets past the debounce is forwarded to micOnOff with no other work.
 */
package com.talvetia.ezglitch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler. A tap calls micOnOff on the camera activity, and quick repeat taps are
 * dropped.
 */
class MicToggleClickAction extends DebouncingOnClickListener {
  /**
   * Kept with the activity but never read by doClick.
   */
  final CameraFilterActivity_ViewBinding binding;
  final CameraFilterActivity activity;

  MicToggleClickAction(CameraFilterActivity_ViewBinding binding, CameraFilterActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View v) {
    activity.micOnOff();
  }
}
