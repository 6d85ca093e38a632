package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

public class ShakeSettings extends EffectSettings {
    /**
     * Amount spans 0 to 0.2, starting at 0.1.
     */
    public ShakeSettings() {
        addFloatParam("amount", 0.0, 0.2, 0.1);
        List<EffectOption> maybeShiftR = new ArrayList<>();
        maybeShiftR.add(new EffectOption("Shake R", 0));
        maybeShiftR.add(new EffectOption("Shake R", 1));
        // Each channel toggle has its own 0/1 list and starts at 1, so all three begin switched
        // on.
        addChoiceParam("shakeR", 1, maybeShiftR);

        List<EffectOption> maybeShiftG = new ArrayList<>();
        maybeShiftG.add(new EffectOption("Shake G", 0));
        maybeShiftG.add(new EffectOption("Shake G", 1));
        addChoiceParam("shakeG", 1, maybeShiftG);

        List<EffectOption> maybeShiftB = new ArrayList<>();
        maybeShiftB.add(new EffectOption("Shake B", 0));
        maybeShiftB.add(new EffectOption("Shake B", 1));
        addChoiceParam("shakeB", 1, maybeShiftB);

    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("T02mpFJ0deetJpO3bPCO");
    }
}
