package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;

/**
 * Settings of GLITCH E (TERRAIN): a line count from 0 to 1 starting at 0.4, and a speed from 0 to
 * 10 starting at 2. Its shader source is not part of this code, so getFragmentShader is the base
 * one.
 */
public class ScanlineEffect extends EffectSettings {
    public ScanlineEffect() {
        addFloatParam("count", 0.0, 1.0, 0.4);
        addFloatParam("speed", 0.0, 10.0, 2.0);
    }
}
