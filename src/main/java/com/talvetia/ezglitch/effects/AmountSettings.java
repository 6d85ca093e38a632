/*
 * Declares one float setting, amount, with the numbers 0, 0.2 and 0.05; the fragment shader is the
 * string fetched from SecureEnvironment by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

public class AmountSettings extends EffectSettings {
    public AmountSettings() {
        addFloatParam("amount", 0.0, 0.2, 0.05);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("haBiv48jNUR3oeHyZ6on");
    }
}
