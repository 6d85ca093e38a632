package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;

/**
 * Settings of SMEAR: a small amount from 0 to 0.1, starting at 0.02. Its shader source is not part
 * of this code, so getFragmentShader is the base one.
 */
public class SmallAmountEffect extends EffectSettings {
    public SmallAmountEffect() {
        addFloatParam("amount", 0.0, 0.1, 0.02);
    }
}
