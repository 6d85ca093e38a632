/*
 * Declares two three-float array settings, lightColor and darkColor, with components between 0 and
 * 1 and the flag true. The shader string comes from SecureEnvironment by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

public class ColorPairSettings extends EffectSettings {

    public ColorPairSettings() {
        addFloatArrayParam("lightColor", new float[]{0.90588236f, 0.1882353f, 0.36862746f}, true);
        addFloatArrayParam("darkColor", new float[]{0.18039216f, 0.1882353f, 0.3764706f}, true);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("eRpXsAAxVCgjQaycIna1");
    }
}
