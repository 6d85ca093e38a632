/*
 * Created by CameraFilterActivity_ViewBinding with itself and the target activity. Each click that
 * gets past ButterKnife's debounce goes straight to hideMenuRecord, and nothing else is done here.
 */
package com.talvetia.ezglitch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler. A tap hides or shows the record panel on the camera activity, and
 * quick repeat taps are dropped.
 */
class HideMenuRecordAction extends DebouncingOnClickListener {
  /**
   * Kept with the activity but never read by doClick.
   */
  final CameraFilterActivity_ViewBinding binding;
  final CameraFilterActivity activity;

  HideMenuRecordAction(CameraFilterActivity_ViewBinding binding, CameraFilterActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View v) {
    activity.hideMenuRecord();
  }
}
