/*
 * Settings with one float parameter, blockAmp, whose fragment shader string is fetched by key from
 * SecureEnvironment.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

public class BlockAmpGlitch extends EffectSettings {
    public BlockAmpGlitch() {
        addFloatParam("blockAmp", 0.0, 20.0, 1.0);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("Xsf2eAwdJfSb3lLXumTa");
    }
}
