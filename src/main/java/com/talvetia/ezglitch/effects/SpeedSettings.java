package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

/**
 * Speed never drops below 1.0; it spans 1 to 10, starting at 2.
 */
public class SpeedSettings extends EffectSettings {
    public SpeedSettings() {
        addFloatParam("speed", 1.0, 10.0, 2.0);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("7W7teX0VpZrBJytyGJK4");
    }
}
