package com.talvetia.ezglitch;

import android.view.View;

/**
 * Calls ImageFilterActivity.back on every click; the clicked view is ignored.
 */
class ImageFilterBackListener extends butterknife.a.b_2 {

    final ImageFilterActivity_ViewBinding binding;
    final ImageFilterActivity activity;

    ImageFilterBackListener(ImageFilterActivity_ViewBinding binding, ImageFilterActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }


    @Override
    public void a(View p0) {
        activity.back();
    }
}
