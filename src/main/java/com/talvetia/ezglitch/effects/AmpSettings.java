/*
 * Declares one float setting, amp, with the numbers 0, 10 and 1; the fragment shader is the string
 * looked up in SecureEnvironment by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

public class AmpSettings extends EffectSettings {
    public AmpSettings() {
        addFloatParam("amp", 0.0, 10.0, 1.0);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("3EILQULGPcexuGSs4IXU");
    }
}
