/*
 * Starts or stops video recording on CameraFilterActivity from one button. On the first tap it
 * searches the render pipeline's end points for a recordable render and caches it in
 * activity.recordFilter, which StopRecorderRunnable also reads. The visibility of the progress
 * view stands for the recording state, so whatever shows or hides that view must stay in step with
 * startRecording and stopRecordingAndPreview.
 */
package com.talvetia.ezglitch;

import android.view.View;

class RecordToggleListener implements View.OnClickListener {
    final CameraFilterActivity activity;

    RecordToggleListener(CameraFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Looked up lazily on the first tap. With several matches the loop keeps the last one.
        if (activity.recordFilter == null) {
            for (cn.ezandroid.ezfilter.core.GLRender eachFilter :
                    activity.renderPipeline.getEndPointRenders()) {
                if (eachFilter instanceof cn.ezandroid.ezfilter.media.record.RecordableRender) {
                    activity.recordFilter = (cn.ezandroid.ezfilter.media.record.RecordableRender) eachFilter;
                }
            }
        }
        // If the pipeline holds no match, the tap does nothing.
        if (activity.recordFilter != null) {
            // A visible progress view means a recording is running.
            if (activity.mProgressRecord.getVisibility() == View.VISIBLE) {
                activity.stopRecordingAndPreview();
            } else {
                activity.startRecording();
            }
        }
    }
}
