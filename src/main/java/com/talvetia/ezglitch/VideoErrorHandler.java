package com.talvetia.ezglitch;

/**
 * Schedules video setup again one second after each playback error. Repeated failures retry once a
 * second.
 */
class VideoErrorHandler implements d.e.a.a.b.c_2 {
    final PreviewVideoActivity activity;

    VideoErrorHandler(PreviewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(Exception exc) {
        activity.handler.postDelayed(new RetryPlaybackTask(this), 1000);
        return true;
    }
}
