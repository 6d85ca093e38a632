/*
 * Settings with three float parameters (size, amount and darkness), each with a third number lying
 * between its first two, and a shader string fetched by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

public class DarknessGlitch extends EffectSettings {
    public DarknessGlitch() {
        addFloatParam("size", 0.0, 10.0, 0.5);
        addFloatParam("amount", 0.0, 2.0, 1.0);
        addFloatParam("darkness", 0.0, 0.8, 0.1);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("PrySumljIi7RJKtmexcF");
    }
}
