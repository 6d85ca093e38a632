/*
 * Declares three numeric parameters for a noise effect, count, noiseAmount and linesAmount, and
 * returns its fragment shader string from SecureEnvironment by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

public class NoiseEffect extends EffectSettings {

    public NoiseEffect() {
        addFloatParam("count", 0., 0.5, 0.4);
        addFloatParam("noiseAmount", 0, 2, 0.5);
        addFloatParam("linesAmount", 0, 2, 0.5);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("Zilo3BV1u10QJZBuCrlv");
    }
}
