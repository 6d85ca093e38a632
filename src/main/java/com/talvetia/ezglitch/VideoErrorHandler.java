/*
 * On any playback error, posts RetryPlaybackTask to the activity's handler to run one second
 * later.
 */
package com.talvetia.ezglitch;

class VideoErrorHandler implements com.devbrackets.android.exomedia.listener.OnErrorListener {
    final PreviewVideoActivity activity;

    VideoErrorHandler(PreviewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(Exception exc) {
        activity.handler.postDelayed(new RetryPlaybackTask(this), 1000);
        // Returning true reports the error as handled here.
        return true;
    }
}
