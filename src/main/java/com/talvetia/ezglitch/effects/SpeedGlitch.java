/*
 * Settings with one float parameter, speed, spanning 0 to 10 and starting at 3.0. The shader
 * string is fetched by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

public class SpeedGlitch extends EffectSettings {
    public SpeedGlitch() {
        addFloatParam("speed", 0.0, 10.0, 3.0);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("w19NUV8VwuYTAdn7O2Yi");
    }
}
