/*
 * Sends taps on the video editor's hide-filters control to hideFilters() on the activity, through
 * the ButterKnife debouncing base class, which ignores rapid repeats.
 */
package com.talvetia.ezglitch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VideoEffectHideFiltersClickListener extends DebouncingOnClickListener {
    final VideoEffectActivity_ViewBinding binding;
    final VideoEffectActivity activity;
    VideoEffectHideFiltersClickListener(VideoEffectActivity_ViewBinding binding, VideoEffectActivity activity){
        this.binding = binding;
        this.activity = activity;
    }
    @Override
    public void doClick(View view) {
        activity.hideFilters();
    }
}
