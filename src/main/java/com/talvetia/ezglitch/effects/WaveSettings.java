package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

/**
 * Settings ui for wave effect
 *
 */
public class WaveSettings extends EffectSettings {
    public WaveSettings() {
        // Amplitude may be 0; frequency stays within 50 to 500, starting at 200.
        addFloatParam("amplitude", 0, 10.0, 2.0);
        addFloatParam("frequency", 50.0, 500.0, 200.0);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("JX3GXf7pvT1jJDb7Jpfu");
    }
}
