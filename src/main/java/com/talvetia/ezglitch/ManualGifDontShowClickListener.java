/*
 * Created by ManualGifActivity_ViewBinding with itself and the GIF activity. Each click that gets
 * past the debounce is forwarded to dontshowAgain with no other work.
 */
package com.talvetia.ezglitch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler. A tap runs dontshowAgain on the GIF screen, and quick repeat taps are
 * dropped.
 */
class ManualGifDontShowClickListener extends DebouncingOnClickListener {
  /**
   * Kept with the activity but never read by doClick.
   */
  final ManualGifActivity_ViewBinding binding;
  final ManualGifActivity activity;

  ManualGifDontShowClickListener(ManualGifActivity_ViewBinding binding, ManualGifActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View v) {
    activity.dontshowAgain();
  }
}
