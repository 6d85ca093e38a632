/*
 * Declares float settings brightness (-0.2 to 0.2, 0) and contrast (0.5 to 2, 1). The fragment
 * shader is the string SecureEnvironment returns for a fixed key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

public class BrightnessContrastSettings extends EffectSettings {
    public BrightnessContrastSettings() {
        addFloatParam("brightness", -0.2, 0.2, 0.0);
        addFloatParam("contrast", 0.5, 2, 1.0);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("gOhzM4DtvtsVtwjtB6pX");
    }
}
