/*
 * Created by ManualGifActivity_ViewBinding with itself and the GIF activity. Each click that gets
 * past the debounce goes to back, and nothing else is done here.
 */
package com.talvetia.ezglitch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler. A tap runs back() on the GIF screen, and quick repeat taps are dropped.
 */
class ManualGifBackClickListener extends DebouncingOnClickListener {
  /**
   * Kept with the activity but never read by doClick.
   */
  final ManualGifActivity_ViewBinding binding;
  final ManualGifActivity activity;

  ManualGifBackClickListener(ManualGifActivity_ViewBinding binding, ManualGifActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View v) {
    activity.back();
  }
}
