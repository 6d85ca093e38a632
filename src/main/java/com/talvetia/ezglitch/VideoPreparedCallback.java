/*
 * Starts playing the preview video as soon as the player reports that the media is prepared, so
 * the preview plays without a tap.
 */
package com.talvetia.ezglitch;

/**
 * Passes this playback callback on to the preview's video view.
 */
class VideoPreparedCallback implements com.devbrackets.android.exomedia.listener.OnPreparedListener {
    final PreviewVideoActivity activity;

    VideoPreparedCallback(PreviewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared() {
        activity.mVideoView.start();
    }
}
