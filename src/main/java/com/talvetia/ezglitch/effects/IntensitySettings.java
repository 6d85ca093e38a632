/*
 * Declares one float setting, intensity, between 0 and 1 with 0.5. The fragment shader comes from
 * SecureEnvironment by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

public class IntensitySettings extends EffectSettings {
    public IntensitySettings() {
        addFloatParam("intensity", 0, 1, 0.5);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("Eo53jwr1R8broSduK43U");
    }
}
