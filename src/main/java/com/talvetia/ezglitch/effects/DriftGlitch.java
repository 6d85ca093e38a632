/*
 * Settings with float amount and speed parameters, where amount starts above zero at 0.01, and a
 * shader string fetched by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

public class DriftGlitch extends EffectSettings {
    public DriftGlitch() {
        addFloatParam("amount", 0.01, 0.5, 0.2);
        addFloatParam("speed", 0.0, 1.0, 0.2);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("AiNtav3Mgn9PuMUlSDW8");
    }
}
