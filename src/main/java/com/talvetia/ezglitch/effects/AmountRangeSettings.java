/*
 * Declares one float setting named amount, with the numbers 0, 200 and 6, and supplies as fragment
 * shader the string SecureEnvironment returns for a fixed key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

public class AmountRangeSettings extends EffectSettings {
    public AmountRangeSettings() {
        addFloatParam("amount", 0.0, 200.0, 6.0);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("Js76I332XKD4lKymu9xe");
    }
}
