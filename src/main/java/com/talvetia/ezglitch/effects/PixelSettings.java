/*
 * Declares float settings pixelsX (0.0001 to 0.1, 0.05) and pixelsY (0.0001 to 0.3, 0.1). The
 * shader string comes from SecureEnvironment by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

public class PixelSettings extends EffectSettings {
    public PixelSettings() {
        addFloatParam("pixelsX", 0.0001, 0.1, 0.05);
        addFloatParam("pixelsY", 0.0001, 0.3, 0.1);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("pHDovnAAn944sdSD6i4Q");
    }
}
