/*
 * Switches between a still view and a looping preview of ManualGifActivity's ten per-frame
 * settings. It shares the activity's timer, isPlaying flag and effectSettings array as state. Each
 * start replaces activity.timer with a new Timer whose task keeps its own frame counter, so every
 * playback begins at frame 0. The task applies settings on the Timer's thread and then asks the
 * render view to draw.
 */
package com.talvetia.ezglitch;

import android.view.View;

import com.talvetia.zglitch.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Plays or stops the manual GIF preview. Playing shows the ten frames in turn at 10 per second,
 * the rate of the saved GIF; an empty frame repeats the nearest earlier one, as when saving.
 * Stopping goes back to the selected frame's settings.
 */
class PreviewToggleClickListener implements View.OnClickListener {
    final ManualGifActivity activity;

    PreviewToggleClickListener(ManualGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A cancelled java.util.Timer cannot take new tasks, so each start makes a fresh one.
        activity.timer.cancel();
        // The timer is cancelled in both branches, so at most one playback task runs at a time.
        if (activity.isPlaying) {
            activity.isPlaying = false;
            activity.mPreviewButton.setImageResource(R.drawable.icon_gif_play);
            // Restores the still view to the frame the user has selected for editing.
            activity.effectRenderer.applySettings(activity.selectedEffect.getSettings());
            activity.mRenderView.requestRender();
        } else {
            activity.isPlaying = true;
            activity.mPreviewButton.setImageResource(R.drawable.icon_stop_record);
            activity.timer = new Timer();
            // The period is 100 ms with no initial delay, so the first frame shows at once.
            activity.timer.scheduleAtFixedRate(new TimerTask() {
                // The slot being shown, cycling from 0 to 9.
                int frame = 0;

                @Override
                public void run() {
                    // Example: with settings only in slots 0 and 4, frames 1 to 3 show slot 0 and
                    // frames 5 to 9 show slot 4.
                    int i = frame;
                    while (activity.effectSettings[i] == null) {
                        i--;
                    }
                    activity.effectRenderer.applySettings(activity.effectSettings[i]);
                    activity.mRenderView.requestRender();
                    // Wraps 9 back to 0, so the ten frames loop until playback is stopped.
                    frame = (frame + 1) % 10;
                }
            }, 0, 100);
        }
    }
}
