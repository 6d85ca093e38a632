package com.talvetia.ezglitch;

/**
 * Passes this playback callback on to the preview's video view.
 */
class VideoStartCallback implements com.devbrackets.android.exomedia.listener.OnCompletionListener {
    final PreviewVideoActivity activity;

    VideoStartCallback(PreviewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion() {
        activity.mVideoView.restart();
    }
}
