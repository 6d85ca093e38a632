/*
 * Settings with float amount and passthru parameters, each spanning 0 to 1, and a shader string
 * fetched by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

public class PassthruGlitch extends EffectSettings {
    public PassthruGlitch() {
        addFloatParam("amount", 0.0, 1.0, 0.15);
        addFloatParam("passthru", 0.0, 1.0, 0.37);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("iSKxIyhePrWSir3lnKBz");
    }
}
