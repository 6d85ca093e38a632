/*
 * Debounced click handler that calls saveToGallery on the bound PreviewVideoActivity, ignoring
 * repeat clicks that arrive before the listener re-enables.
 */
package com.talvetia.ezglitch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SaveToGalleryClickListener extends DebouncingOnClickListener {
  final PreviewVideoActivity_ViewBinding binding;
  final PreviewVideoActivity activity;

  SaveToGalleryClickListener(PreviewVideoActivity_ViewBinding bindingIn, PreviewVideoActivity activityIn) {
    this.binding = bindingIn;
    this.activity = activityIn;
  }

  @Override
  public void doClick(View v) {
    this.activity.saveToGallery();
  }
}
