/*
 * Settings with a float blockSize and a three-way colorMode choice, plus a fragment shader string
 * fetched from SecureEnvironment by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

public class BlockColorGlitch extends EffectSettings {
    public BlockColorGlitch() {
        addFloatParam("blockSize", 0.8, 128.0, 16.0);
        List<EffectOption> colorModes = new ArrayList<>();
        colorModes.add(new EffectOption("Mode 1", 0));
        colorModes.add(new EffectOption("Mode 2", 1));
        colorModes.add(new EffectOption("Mode 3", 2));
        // The default argument 0 matches the value of the first option, Mode 1, and the options
        // carry values 0, 1 and 2 in list order.
        addChoiceParam("colorMode", 0, colorModes);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("xpGVw8y9VktBPHfrKQdY");
    }
}
