/*
 * Declares one numeric parameter, GLITCH, passed 0, 1 and 0.5, and a fragment shader string
 * fetched from SecureEnvironment by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

public class GlitchEffect extends EffectSettings {

    public GlitchEffect() {
        addFloatParam("GLITCH", 0.f, 1.f, 0.5f);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("vRoi7xvLNeGGYABIeksU");
    }
}
