/*
 * Settings with three float parameters (amount, scale and speed), each default lying inside its
 * range. The shader string is fetched by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

public class ScaleSpeedGlitch extends EffectSettings {
    public ScaleSpeedGlitch() {
        addFloatParam("amount", 0.0, 0.1, 0.03);
        addFloatParam("scale", 0.2, 2.0, 1.0);
        addFloatParam("speed", 0.0, 0.3, 0.1);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("WZM6hmVLeebrUrjaqNYx");
    }
}
