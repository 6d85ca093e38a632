/*
 * Settings for an effect with two float parameters, amount and speed, whose fragment shader string
 * is fetched from SecureEnvironment by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

public class AmountSpeedGlitch extends EffectSettings {
    public AmountSpeedGlitch() {
        addFloatParam("amount", 0.0, 1.0, 0.2);
        addFloatParam("speed", 0.0, 1.0, 0.6);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("jsVUCibXAcdUl13lw5Rf");
    }
}
