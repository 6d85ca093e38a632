/*
 * Calls setupVideo again on the error handler's preview activity. The handler posts this task one
 * second after a playback error.
 */
package com.talvetia.ezglitch;

class RetryPlaybackTask implements Runnable {
    final VideoErrorHandler errorHandler;

    RetryPlaybackTask(VideoErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void run() {
        errorHandler.activity.setupVideo();
    }
}
