/*
 * Settings with one float parameter, heat, whose lowest bound is 0.1. The shader string is fetched
 * by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

public class HeatGlitch extends EffectSettings {
    public HeatGlitch() {
        addFloatParam("heat", 0.1, 3.0, 0.6);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("jyTSojJGEJHenr2WDNJ4");
    }
}
