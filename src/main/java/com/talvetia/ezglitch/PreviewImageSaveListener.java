/*
 * Built by PreviewImageAndGifActivity_ViewBinding with itself and the target activity. Each click
 * that gets past the debounce calls saveToGallery, and the binding reference is kept but not read.
 */
package com.talvetia.ezglitch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced tap handler: rapid repeat taps are ignored before the preview's saveToGallery runs.
 */
class PreviewImageSaveListener extends DebouncingOnClickListener {
    final PreviewImageAndGifActivity_ViewBinding binding;
    final PreviewImageAndGifActivity activity;
    PreviewImageSaveListener(PreviewImageAndGifActivity_ViewBinding binding, PreviewImageAndGifActivity activity){
        this.binding = binding;
        this.activity = activity;
    }
    @Override
    public void doClick(View view) {
        activity.saveToGallery();
    }
}
