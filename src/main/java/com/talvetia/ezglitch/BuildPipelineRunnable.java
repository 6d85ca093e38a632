/*
 * Replaces renderPipeline with a new one on each run. It reads realtime, videoFile, currentFilter
 * and mRenderView from the activity and writes back renderPipeline and encoder. Callers must set
 * realtime first, as AllVideoModeClickListener does. Afterwards encoder is non-null only in
 * realtime mode, and only when an end-point render is a RecordableRender.
 */
package com.talvetia.ezglitch;

import android.net.Uri;

import cn.ezandroid.ezfilter.EZFilter;

/**
 * Builds the video screen's pipeline: the video file through currentFilter into mRenderView. In
 * realtime (touch) mode the pipeline also records, without audio, to tempNoAudioPath(); that
 * recorder becomes encoder, and playback waits for the first touch (VideoTouchListener).
 * reloadPipeline calls run() directly, so this runs on the UI thread.
 */
class BuildPipelineRunnable implements Runnable {
    final VideoEffectActivity activity;

    BuildPipelineRunnable(VideoEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // videoFile must already be set; Uri.fromFile gives a file Uri for it.
        Uri uri = Uri.fromFile(activity.videoFile);
        if (activity.realtime) {
            // Both branches use the same filter and view; only the realtime one adds the recorder.
            activity.renderPipeline = EZFilter.input(uri)
                    .addFilter(activity.currentFilter)
                    .enableRecord(activity.tempNoAudioPath(), true, false)
                    .into(activity.mRenderView);
        } else {
            activity.renderPipeline = EZFilter.input(uri)
                    .addFilter(activity.currentFilter)
                    .into(activity.mRenderView);
        }

        // A pipeline built for "all video" mode has no recorder, so an older encoder is dropped.
        activity.encoder = null;
        if (activity.realtime) {
            // If several entries match, the last one is kept.
            for (cn.ezandroid.ezfilter.core.GLRender render : activity.renderPipeline.getEndPointRenders()) {
                if (render instanceof cn.ezandroid.ezfilter.media.record.RecordableRender) {
                    activity.encoder = (cn.ezandroid.ezfilter.media.record.RecordableRender) render;
                }
            }
            // onResume does not restart playback in this mode either.
            ((cn.ezandroid.ezfilter.video.VideoInput) activity.renderPipeline.getStartPointRender()).pause();
        }
    }
}
