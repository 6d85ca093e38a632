/*
 * Turns touches on the video preview into effect input. It writes the normalised point to the live
 * filter and saves either that point or the renderer's model matrix into the current effect's
 * settings, so the value outlasts the touch.
 */
package com.talvetia.ezglitch;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.talvetia.ezglitch.effects.EffectRenderer;
import com.talvetia.ezglitch.settings.EffectSettings;

/**
 * Touches on the video preview move the effect's centre point, or turn depth-enabled effects. In
 * realtime mode the first touch starts the video and its recording; done() stops the recording.
 */
class VideoTouchListener implements View.OnTouchListener {
    final VideoEffectActivity activity;

    VideoTouchListener(VideoEffectActivity activity) {
        this.activity = activity;
    }

    /**
     * Coordinates are normalised to 0..1 with y flipped, so 0 is the bottom. Example: (540, 480)
     * on a 1080x1920 view gives (0.5, 0.75).
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Recording starts only when realtime mode is on, an encoder exists and it is not yet
        // recording, so later touches in the same take skip this block.
        if (activity.realtime && activity.encoder != null && !activity.encoder.isRecording()) {
            ((cn.ezandroid.ezfilter.video.VideoInput) activity.renderPipeline.getStartPointRender()).start();
            activity.encoder.startRecording();
        }
        float x = event.getX() / view.getWidth();
        float y = 1.0f - event.getY() / view.getHeight();
        // The raw action is passed on so the filter can tell down, move and up apart. With no
        // filter set, the point is only saved to the settings.
        if (activity.currentFilter != null) activity.currentFilter.setCenter(x, y, event.getAction());
        // currentEffect is not checked for null, so it must be set whenever this listener is
        // attached.
        EffectSettings settings = activity.currentEffect.getSettings();
        // Depth-enabled effects store the renderer's model matrix instead of a centre point;
        // currentFilter must then be an EffectRenderer.
        if (!activity.currentEffect.isDepthEnabled()) {
            settings.setCenter(new PointF(x, y));
        } else if (activity.currentFilter != null) {
            settings.setMatrix(((EffectRenderer) activity.currentFilter).getModelMatrix());
        }
        // Returning true consumes ACTION_DOWN, so the following move and up events keep arriving.
        return true;
    }
}
