/*
 * Declares a numeric parameter f, a two-value moving choice, and a three-way direction choice
 * (both axes, horizontal only, vertical only, as values 0 to 2). Its fragment shader comes from
 * SecureEnvironment.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

public class MovingEffect extends EffectSettings {

    public MovingEffect() {

        addFloatParam("f", 0.f, 20.f, 2.f);

        List<EffectOption> options = new ArrayList<>();

        options.add(new EffectOption("Moving", 0));
        options.add(new EffectOption("Moving", 1));

        addChoiceParam("moving", 0, options, false, false);

        // A new list is made rather than clearing the old one, so the list already passed to
        // addChoiceParam is left as it was.
        options = new ArrayList<>();

        options.add(new EffectOption("H & V", 0));
        options.add(new EffectOption("H Only", 1));
        options.add(new EffectOption("V Only", 2));

        addChoiceParam("direction", 0, options);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("WsOuT0o9xEjeKGehZv8W");
    }
}
