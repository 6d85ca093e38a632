package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;

/**
 * Settings of EDGE COLOR: hue and saturation of the edges, each from 0 to 1 with a default of 0.5.
 * Its shader source is not part of this code, so getFragmentShader is the base one.
 */
public class HueSaturationEffect extends EffectSettings {
    public HueSaturationEffect() {
        addFloatParam("hue", 0.0, 1.0, 0.5);
        addFloatParam("saturation", 0.0, 1.0, 0.5);
    }
}
