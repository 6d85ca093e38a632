/*
 * Settings with float waves, from 1 to 200, and amp parameters, plus a shader string fetched from
 * SecureEnvironment by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

public class WaveGlitch extends EffectSettings {
    public WaveGlitch() {
        addFloatParam("waves", 1.0, 200.0, 100.0);
        addFloatParam("amp", 0.0, 0.1, 0.05);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("Sg0lAFbZyCWgSX4J2r0x");
    }
}
