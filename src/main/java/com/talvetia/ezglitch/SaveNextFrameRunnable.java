/*
 * Reaches the activity and the progress dialog through callback.task and calls saveTempGifImage
 * with the stored index, moving the frame-by-frame save on by one step.
 */
package com.talvetia.ezglitch;

/**
 * Posted to the UI thread after each frame write, and requests the frame at frameIndex.
 */
class SaveNextFrameRunnable implements Runnable {
    final FrameSaveCallback callback;
    final int frameIndex;

    SaveNextFrameRunnable(FrameSaveCallback callback, int frameIndex) {
        this.callback = callback;
        this.frameIndex = frameIndex;
    }

    public void run() {
        callback.task.activity.saveTempGifImage(callback.task.dialog, frameIndex);
    }
}
