/*
 * Debounced click listener that sends the image filter screen's save button to
 * ImageFilterActivity.saveImage(); it holds the view binding alongside the activity.
 */
package com.talvetia.ezglitch;

import android.view.View;

class ImageFilterSaveListener extends butterknife.internal.DebouncingOnClickListener {
    final ImageFilterActivity_ViewBinding binding;
    final ImageFilterActivity activity;

    ImageFilterSaveListener(ImageFilterActivity_ViewBinding binding, ImageFilterActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.saveImage();
    }
}
