/*
 * Declares three numeric parameters and a three-way mode choice for a color-mode effect, whose
 * fragment shader source comes from SecureEnvironment by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

public class ColorModeEffect extends EffectSettings {

    public ColorModeEffect() {

        addFloatParam("bottomStrength", 0.f, 5.0f, 1.0f);
        addFloatParam("shiftx", 0, 5.0f, 1.0f);
        addFloatParam("fuzz", 0.f, 10.0f, 4.0f);

        List<EffectOption> modes = new ArrayList<>();

        modes.add(new EffectOption("Mode 1", 0));
        modes.add(new EffectOption("Mode 2", 1));
        modes.add(new EffectOption("Mode 3", 2));

        // The options carry the values 0, 1 and 2, and the default 0 picks the first one.
        addChoiceParam("colorMode", 0, modes);

    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("3na4ZZ8JqXw8d7v1upzS");
    }
}
