/*
 * Adds no parameters; only the fragment shader string, fetched from SecureEnvironment by key, is
 * supplied.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

public class PlainSettings extends EffectSettings {
    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("dOvfosSfmcaBAWwCAREe");
    }
}
