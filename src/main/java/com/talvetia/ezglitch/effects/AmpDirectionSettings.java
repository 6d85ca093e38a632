/*
 * Pairs a float amp setting (0, 30, 2) with a two-way direction choice, and returns as fragment
 * shader the string SecureEnvironment gives for a fixed key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

public class AmpDirectionSettings extends EffectSettings {
    public AmpDirectionSettings() {
        addFloatParam("amp", 0.0, 30.0, 2.0);
        // Horizontal carries value 0 and Vertical value 1. The 0 passed to addChoiceParam matches
        // Horizontal whether the helper reads it as a position or a value.
        List<EffectOption> directionOptions = new ArrayList<>();
        directionOptions.add(new EffectOption("Horizontal", 0));
        directionOptions.add(new EffectOption("Vertical", 1));
        addChoiceParam("direction", 0, directionOptions);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("OluCfOq9kDIUK3SU49Ux");
    }
}
