/*
 * Declares float settings distortion and distortion2 (each 0.1 to 6, 3) and rollSpeed (0 to 3, 2).
 * The shader string comes from SecureEnvironment by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

public class RollDistortionSettings extends EffectSettings {

    public RollDistortionSettings() {
        addFloatParam("distortion", 0.1, 6.0, 3.0);
        addFloatParam("distortion2", 0.1, 6.0, 3.0);
        addFloatParam("rollSpeed", 0.0, 3.0, 2.0);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("zOpKKbUa2zPOmMv2BBpF");
    }
}
