/*
 * Debounced click handler that calls dontshowAgain on the bound Camera2FilterActivity, ignoring
 * repeat clicks that arrive before the listener re-enables.
 */
package com.talvetia.ezglitch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DontShowAgainClickListener extends DebouncingOnClickListener {
  final Camera2FilterActivity_ViewBinding binding;
  final Camera2FilterActivity activity;

  DontShowAgainClickListener(Camera2FilterActivity_ViewBinding binding, Camera2FilterActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View v) {
    activity.dontshowAgain();
  }
}
