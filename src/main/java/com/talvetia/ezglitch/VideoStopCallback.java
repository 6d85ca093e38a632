package com.talvetia.ezglitch;

/**
 * Passes this playback callback on to the preview's video view.
 */
class VideoStopCallback implements d.e.a.a.b.d_2 {
    final PreviewVideoActivity activity;

    VideoStopCallback(PreviewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.mVideoView.g();
    }
}
