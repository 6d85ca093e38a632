/*
 * Declares three float settings, scale, amount and speed, each between 0 and 1 with 0.5. The
 * fragment shader is fetched from SecureEnvironment by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

public class ScaleSpeedSettings extends EffectSettings {

    public ScaleSpeedSettings() {
        addFloatParam("scale", 0, 1, 0.5);
        addFloatParam("amount", 0, 1, 0.5);
        addFloatParam("speed", 0, 1, 0.5);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("UYAfrOD78tz7OdSo510t");
    }
}
