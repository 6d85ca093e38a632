/*
 * Driven by a java.util.Timer of ManualGifActivity. Every run moves effectRenderer's elapsed time
 * forward and then requests a new frame from mRenderView.
 */
package com.talvetia.ezglitch;

import java.util.TimerTask;

/**
 * Auto-mode animation of the GIF screen: each tick advances the effect's time and asks for a
 * redraw. Runs on the Timer's thread; both calls are safe there.
 */
class RenderTimerTask extends TimerTask {
    final ManualGifActivity activity;

    RenderTimerTask(ManualGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.effectRenderer.updateElapsedTime();
        activity.mRenderView.requestRender();
    }
}
