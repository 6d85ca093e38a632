/*
 * Handles the preview screen's back button with debouncing: an accepted tap calls back() on the
 * activity, and the base class drops further taps until the main thread runs its next posted task.
 */
package com.talvetia.ezglitch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PreviewBackClickListener extends DebouncingOnClickListener {
    final PreviewImageAndGifActivity_ViewBinding binding;
    final PreviewImageAndGifActivity activity;
    PreviewBackClickListener(PreviewImageAndGifActivity_ViewBinding binding, PreviewImageAndGifActivity activity){
        this.binding = binding;
        this.activity = activity;
    }
    @Override
    public void doClick(View view) {
        activity.back();
    }
}
