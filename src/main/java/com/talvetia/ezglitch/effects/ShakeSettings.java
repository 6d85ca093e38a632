/*
 * Declares a float amount (0 to 0.2, 0.1) and two-state toggles shakeR, shakeG and shakeB, all
 * passed 1. The fragment shader comes from SecureEnvironment by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

public class ShakeSettings extends EffectSettings {
    public ShakeSettings() {
        addFloatParam("amount", 0.0, 0.2, 0.1);
        // Both options share one label and differ only by value, 0 or 1. A fresh list is built for
        // each channel.
        List<EffectOption> maybeShakeR = new ArrayList<>();
        maybeShakeR.add(new EffectOption("Shake R", 0));
        maybeShakeR.add(new EffectOption("Shake R", 1));
        addChoiceParam("shakeR", 1, maybeShakeR);

        List<EffectOption> maybeShakeG = new ArrayList<>();
        maybeShakeG.add(new EffectOption("Shake G", 0));
        maybeShakeG.add(new EffectOption("Shake G", 1));
        addChoiceParam("shakeG", 1, maybeShakeG);

        List<EffectOption> maybeShakeB = new ArrayList<>();
        maybeShakeB.add(new EffectOption("Shake B", 0));
        maybeShakeB.add(new EffectOption("Shake B", 1));
        addChoiceParam("shakeB", 1, maybeShakeB);

    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("T02mpFJ0deetJpO3bPCO");
    }
}
