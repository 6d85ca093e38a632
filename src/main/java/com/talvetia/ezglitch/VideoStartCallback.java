package com.talvetia.ezglitch;

/**
 * Passes this playback callback on to the preview's video view.
 */
class VideoStartCallback implements d.e.a.a.b.b_2 {
    final PreviewVideoActivity activity;

    VideoStartCallback(PreviewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.mVideoView.e();
    }
}
