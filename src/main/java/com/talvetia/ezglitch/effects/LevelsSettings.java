/*
 * Declares one float setting, levels, with the numbers 1, 10 and 3. The fragment shader is the
 * string SecureEnvironment returns for a fixed key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

/**
 * Settings ui for levels effect
 *
 */
public class LevelsSettings extends EffectSettings {
    public LevelsSettings() {
        addFloatParam("levels", 1.0, 10.0, 3.0);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("6X92Gz2uTYsgaXvMfF85");
    }
}
