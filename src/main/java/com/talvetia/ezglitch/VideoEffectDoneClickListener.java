/*
 * Handles the video editor's done control with debouncing: an accepted tap calls done() on the
 * activity, and the binding is only held alongside it.
 */
package com.talvetia.ezglitch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VideoEffectDoneClickListener extends DebouncingOnClickListener {
    final VideoEffectActivity_ViewBinding binding;
    final VideoEffectActivity activity;
    VideoEffectDoneClickListener(VideoEffectActivity_ViewBinding binding, VideoEffectActivity activity){
        this.binding = binding;
        this.activity = activity;
    }
    @Override
    public void doClick(View view) {
        activity.done();
    }
}
