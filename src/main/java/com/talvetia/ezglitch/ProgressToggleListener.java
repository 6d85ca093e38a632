package com.talvetia.ezglitch;

import android.view.View;

class ProgressToggleListener implements View.OnClickListener {
    final CameraFilterActivity activity;

    ProgressToggleListener(CameraFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Looked up lazily on the first tap. With several matches the loop keeps the last one.
        if (activity.recordFilter == null) {
            for (c.a.a.b.c_2 eachFilter :
                    activity.renderPipeline.d()) {
                if (eachFilter instanceof c.a.a.e.a.j) {
                    activity.recordFilter = (c.a.a.e.a.j) eachFilter;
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
