/*
 * Settings with float hue and saturation parameters, both spanning 0 to 1 and starting at 0.5. The
 * shader is fetched by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

public class HueSaturationGlitch extends EffectSettings {
    public HueSaturationGlitch() {
        addFloatParam("hue", 0.0, 1.0, 0.5);
        addFloatParam("saturation", 0.0, 1.0, 0.5);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("fa5EqWSQXMxtFAj3APRk");
    }

}
