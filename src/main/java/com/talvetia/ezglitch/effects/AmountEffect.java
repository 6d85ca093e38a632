/*
 * Registers one float param named amount, the name that GlitchRenderer.applySettings later passes
 * to updateFloat.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;

/**
 * Settings of SLICER: one amount from 0 to 1, starting at 0.5. Its shader source is not part of
 * this code, so getFragmentShader is the base one.
 */
public class AmountEffect extends EffectSettings {
    public AmountEffect() {
        addFloatParam("amount", 0.0, 1.0, 0.5);
    }
}
