/*
 * Settings with float scale and angle parameters, where scale stays within 0.5 to 1.0. The shader
 * string is fetched by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

public class ScaleAngleGlitch extends EffectSettings {
    public ScaleAngleGlitch() {
        addFloatParam("scale", 0.5, 1.0, 0.7);
        addFloatParam("angle", 0.0, 10.0, 1.5);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("A1eOgd3I7PPA3coZYDo9");
    }
}
