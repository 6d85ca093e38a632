/*
 * Settings with one float parameter named THRESHOLD in upper case, spanning 0 to 1. The shader
 * string is fetched by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

public class ThresholdGlitch extends EffectSettings {
    public ThresholdGlitch() {
        addFloatParam("THRESHOLD", 0.0, 1.0, 0.5);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("4YTwdIp8kkPqMHceVvuJ");
    }
}
