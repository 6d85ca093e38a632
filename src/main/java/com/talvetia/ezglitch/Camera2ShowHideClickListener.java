/*
 * Debounced click handler that calls showHideFilter on the bound Camera2FilterActivity, ignoring
 * repeat clicks that arrive before the listener re-enables.
 */
package com.talvetia.ezglitch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Camera2ShowHideClickListener extends DebouncingOnClickListener {
  final Camera2FilterActivity_ViewBinding binding;
  final Camera2FilterActivity activity;

  Camera2ShowHideClickListener(Camera2FilterActivity_ViewBinding bindingIn, Camera2FilterActivity activityIn) {
    this.binding = bindingIn;
    this.activity = activityIn;
  }

  @Override
  public void doClick(View v) {
    activity.showHideFilter();
  }
}
