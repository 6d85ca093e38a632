/*
 * Registers a single float param named threshold. GlitchRenderer.applySettings sends it under that
 * name, so the shader's uniform must have the same name.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;

/**
 * Settings of SOLARIZE: the threshold above which colors are inverted, from 0 to 1, starting at
 * 0.5. Its shader source is not part of this code, so getFragmentShader is the base one.
 */
public class ColorizeEffect extends EffectSettings {
    public ColorizeEffect() {
        addFloatParam("threshold", 0.0, 1.0, 0.5);
    }
}
