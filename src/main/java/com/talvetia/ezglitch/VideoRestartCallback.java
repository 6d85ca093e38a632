/*
 * Restarts the preview video every time playback reaches its end, so the preview plays in a loop.
 */
package com.talvetia.ezglitch;

/**
 * Passes this playback callback on to the preview's video view.
 */
class VideoRestartCallback implements com.devbrackets.android.exomedia.listener.OnCompletionListener {
    final PreviewVideoActivity activity;

    VideoRestartCallback(PreviewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion() {
        activity.mVideoView.restart();
    }
}
