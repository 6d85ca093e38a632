/*
 * Declares a size parameter and two-value choices for red, green and blue slicing, each defaulting
 * to value 1. It also declares a direction choice and a starting center, and takes its fragment
 * shader from SecureEnvironment.
 */
package com.talvetia.ezglitch.effects;

import android.graphics.PointF;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

public class SliceEffect extends EffectSettings {

    public SliceEffect() {
        addFloatParam("size", 0.01, 1, 0.1);
        List<EffectOption> options = new ArrayList<>();

        options.add(new EffectOption("Slice R", 0));
        options.add(new EffectOption("Slice R", 1));

        addChoiceParam("sliceR", 1, options);

        // A fresh list for each choice leaves every list already passed to addChoiceParam
        // unchanged.
        options = new ArrayList<>();

        options.add(new EffectOption("Slice G", 0));
        options.add(new EffectOption("Slice G", 1));

        addChoiceParam("sliceG", 1, options);

        options = new ArrayList<>();

        options.add(new EffectOption("Slice B", 0));
        options.add(new EffectOption("Slice B", 1));

        addChoiceParam("sliceB", 1, options);

        options = new ArrayList<>();

        options.add(new EffectOption("Horizontal", 0));
        options.add(new EffectOption("Vertical", 1));

        addChoiceParam("direction", 0, options);

        // The center (0.5, 0.5) is the same point that EffectRenderer subtracts to find the view
        // center.
        setCenter(new PointF(0.5f, 0.5f));
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("FGTuCSrqKpkc0EjxyPfG");
    }
}
