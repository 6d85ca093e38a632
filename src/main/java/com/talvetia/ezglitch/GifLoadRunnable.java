/*
 * Runs once per image on a worker thread, with the screen size given by its creator. Decoding
 * stays off the UI thread, while the renderer, the pipeline and the views are only changed in the
 * posted step. filterRenderer is written only there.
 */
package com.talvetia.ezglitch;

import android.graphics.Bitmap;
import android.view.View;

import cn.ezandroid.ezfilter.EZFilter;

import com.talvetia.ezglitch.effects.EffectRenderer;
import com.talvetia.ezglitch.utils.BitmapDecoder;

/**
 * Loads the GIF screen's image off the UI thread: loadImageSize reads its size (and reports an
 * image that cannot be decoded), then a screen-sized, upright copy is decoded and the pipeline is
 * built from it on the UI thread.
 */
class GifLoadRunnable implements Runnable {
    final ManualGifActivity activity;
    final int screenWidth;
    final int screenHeight;

    GifLoadRunnable(ManualGifActivity activity, int screenWidth, int screenHeight) {
        this.activity = activity;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    @Override
    public void run() {
        activity.loadImageSize(activity.imageFile);
        final Bitmap bitmap = BitmapDecoder.decodeAndRotate(activity.imageFile.getAbsolutePath(), screenWidth, screenHeight);
        // loadImageSize has already shown the failure for an image that cannot be decoded.
        if (bitmap == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The frame size is set on the renderer before the pipeline is built from it.
                activity.effectRenderer.setFrameSize(activity.targetWidth, activity.targetHeight);
                // The cast assumes the factory returns an EffectRenderer for depth-enabled types.
                if (activity.selectedEffect.isDepthEnabled()) {
                    ((EffectRenderer) activity.effectRenderer).setAspectRatio(activity.targetHeight / activity.targetWidth);
                }
                // The final bitmap is the pipeline's input, the same effectRenderer is its only
                // filter, and the result is drawn into mRenderView.
                activity.filterRenderer = EZFilter.input(bitmap)
                        .addFilter(activity.effectRenderer)
                        .into(activity.mRenderView);
                // The progress bar is hidden only on success; the null return above leaves it as
                // it was.
                activity.mLoadingProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
