/*
 * Debounced click listener that sends the video preview's share button to
 * PreviewVideoActivity.buttonShare(); it holds the view binding alongside the activity.
 */
package com.talvetia.ezglitch;

import android.view.View;

class PreviewVideoShareListener extends butterknife.internal.DebouncingOnClickListener {
    final PreviewVideoActivity_ViewBinding binding;
    final PreviewVideoActivity activity;

    PreviewVideoShareListener(PreviewVideoActivity_ViewBinding binding, PreviewVideoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.buttonShare();
    }

}
