/*
 * Renderer that turns the integer parameter moving into the autoCenter flag. All other integer
 * parameters pass unchanged to setIntUniform.
 */
package com.talvetia.ezglitch.effects;

import android.content.Context;

import com.talvetia.ezglitch.settings.EffectSettings;

public class MovingToggleGlitch extends GlitchRenderer {
    @Override
    public void updateInt(String name, int value) {
        // The moving value never becomes a uniform; any value other than 1 turns autoCenter off.
        if (name.equals("moving")) {
            autoCenter = (value == 1);
        } else {
            setIntUniform(name, value);
        }
    }


    public MovingToggleGlitch(Context ctx, EffectSettings settings) {
        super(ctx, settings);
    }
}
