/*
 * Butterknife's DebouncingOnClickListener base calls doClick only for taps it lets through. The
 * tap goes on to the activity unchanged, and the clicked view is not read.
 */
package com.talvetia.ezglitch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler. A tap runs back() on the camera activity, and quick repeat taps are
 * dropped.
 */
class BackClickAction extends DebouncingOnClickListener {
  final CameraFilterActivity_ViewBinding binding;
  final CameraFilterActivity activity;

  BackClickAction(CameraFilterActivity_ViewBinding binding, CameraFilterActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View v) {
    activity.back();
  }
}
