/*
 * Declares power, spread and speed numeric parameters plus a horizontal or vertical direction
 * choice, and returns its fragment shader from SecureEnvironment by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

public class SpreadEffect extends EffectSettings {


    public SpreadEffect() {
        addFloatParam("power", 0, 0.2, 0.04);
        addFloatParam("spread", 0, 20, 7.0);
        addFloatParam("speed", 0, 1, 0.4);

        List<EffectOption> directions = new ArrayList<>();

        directions.add(new EffectOption("Horizontal", 0));
        directions.add(new EffectOption("Vertical", 1));

        // Direction defaults to 0, which is the first option, Horizontal.
        addChoiceParam("direction", 0, directions);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("5jQlH9RWn3hjSxUu4G30");
    }
}
