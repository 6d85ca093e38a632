package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

/**
 * Parameterless settings whose getFragmentShader key is the same string RowInvertGlitch passes to
 * setFragmentShader.
 */
public class RowInvertDefaults extends EffectSettings {
    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("Q0q5JKEIFQ4EvsYuZ1b0");
    }
}
