/*
 * Declares the settings of a bar-style effect: three numeric parameters, a two-way direction
 * choice, and a fragment shader string fetched from SecureEnvironment by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

public class BarEffect extends EffectSettings {

    public BarEffect() {
        addFloatParam("amp", 0, 0.5, 0.2);
        addFloatParam("barSizeInt", 1, 100, 20f);
        addFloatParam("sliceColorAmp", 0, 0.5, 0.05);
        List<EffectOption> directions = new ArrayList<>();

        directions.add(new EffectOption("Horizontal", 0));
        directions.add(new EffectOption("Vertical", 1));

        // The options carry the values 0 and 1, and the default passed here is 0, which is the
        // first option, Horizontal.
        addChoiceParam("direction", 0, directions);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("FGTuCSrqKpkc0EjxyPfH");
    }
}
