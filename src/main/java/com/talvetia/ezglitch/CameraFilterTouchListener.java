/*
 * Turns each touch on the camera preview into coordinates from 0 to 1, hides the tutorial, and
 * passes the point to the live effect filter and to the current effect's stored settings.
 */
package com.talvetia.ezglitch;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.talvetia.ezglitch.effects.EffectRenderer;
import com.talvetia.ezglitch.settings.EffectSettings;

class CameraFilterTouchListener implements View.OnTouchListener {
    final CameraFilterActivity activity;

    CameraFilterTouchListener(CameraFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.mTutorialView.setVisibility(View.GONE);
        // Dividing by the view size gives 0 at the left edge and 1 at the right, whatever the
        // view's pixel size.
        float x = event.getX() / view.getWidth();
        // Y is flipped so that 0 is the bottom edge; a touch 300 pixels down a 1200-pixel view
        // gives 1 - 0.25 = 0.75.
        float y = 1.0f - event.getY() / view.getHeight();
        if (activity.effectFilter != null) activity.effectFilter.setCenter(x, y, event.getAction());
        EffectSettings settings = activity.currentEffect.getSettings();
        // Depth effects store the renderer's model matrix instead of a touch center, which relies
        // on effectFilter being an EffectRenderer.
        if (!activity.currentEffect.isDepthEnabled()) {
            settings.setCenter(new PointF(x, y));
        } else if (activity.effectFilter != null) {
            settings.setMatrix(((EffectRenderer) activity.effectFilter).getModelMatrix());
        }
        // Returning true consumes the down event, so the move and up events of the same gesture
        // keep arriving here.
        return true;
    }
}
