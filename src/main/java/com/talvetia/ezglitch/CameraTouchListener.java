/*
 * Sends every touch on the preview to two places. The live renderer gets the normalised point and
 * the action. The current effect's settings keep either the point or the renderer's model matrix.
 * effectRenderer and currentEffect are read from the activity on each event, so an effect switch
 * applies from the next touch, and currentEffect must not be null.
 */
package com.talvetia.ezglitch;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.talvetia.ezglitch.effects.EffectRenderer;
import com.talvetia.ezglitch.settings.EffectSettings;

/**
 * Touches on the Camera2 preview move the effect's centre point, or turn depth-enabled effects.
 */
class CameraTouchListener implements View.OnTouchListener {
    final Camera2FilterActivity activity;

    CameraTouchListener(Camera2FilterActivity activity) {
        this.activity = activity;
    }

    /**
     * Any touch hides the tutorial. Coordinates are normalised to 0..1 with y flipped, so 0 is the
     * bottom. Example: (540, 480) on a 1080x1920 view gives (0.5, 0.75).
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.mTutorialView.setVisibility(View.GONE);
        float x = event.getX() / view.getWidth();
        float y = 1.0f - event.getY() / view.getHeight();
        // The action goes along so the renderer can tell down, move and up apart; the renderer may
        // be null before one is built.
        if (activity.effectRenderer != null) activity.effectRenderer.setCenter(x, y, event.getAction());
        EffectSettings settings = activity.currentEffect.getSettings();
        // Depth-enabled effects store the renderer's model matrix instead of a centre point;
        // effectRenderer must then be an EffectRenderer.
        if (!activity.currentEffect.isDepthEnabled()) {
            // A new PointF is stored on each touch, so the settings always hold the latest point.
            settings.setCenter(new PointF(x, y));
        } else if (activity.effectRenderer != null) {
            settings.setMatrix(((EffectRenderer) activity.effectRenderer).getModelMatrix());
        }
        // Returning true consumes ACTION_DOWN, so the following move and up events keep arriving.
        return true;
    }
}
