package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

public class StrengthSettings extends EffectSettings {
    /**
     * All four options span 0 to 1, starting at 0.2, 0.2, 0.4 and 0.15.
     */
    public StrengthSettings() {
        addFloatParam("strength", 0.0, 1.0, 0.2);
        addFloatParam("test", 0.0, 1.0, 0.2);
        addFloatParam("test2", 0.0, 1.0, 0.4);
        addFloatParam("test3", 0.0, 1.0, 0.15);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("3evp4Z3kWeYwYiZ9zoJm");
    }
}
