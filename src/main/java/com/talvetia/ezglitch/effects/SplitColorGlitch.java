/*
 * Settings with a float split and a three-way colorMode choice. The shader string is fetched from
 * SecureEnvironment by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

public class SplitColorGlitch extends EffectSettings {
    public SplitColorGlitch() {
        addFloatParam("split", 0.0, 0.1, 0.02);
        List<EffectOption> colorModes = new ArrayList<>();
        colorModes.add(new EffectOption("Color Mode 1", 0));
        colorModes.add(new EffectOption("Color Mode 2", 1));
        colorModes.add(new EffectOption("Color Mode 3", 2));
        // Options carry values 0 to 2 in list order, and the default 0 is Color Mode 1.
        addChoiceParam("colorMode", 0, colorModes);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("eX096wtlNZsiqDr8f9fM");
    }
}
