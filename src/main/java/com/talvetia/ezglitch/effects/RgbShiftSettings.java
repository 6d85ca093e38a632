/*
 * Declares two-state toggles for shifting R, G and B, a moving toggle, and a Uniform/Cosine shift
 * type. It also sets a center at 0.8, 0.5. The fragment shader is the string SecureEnvironment
 * returns for a fixed key.
 */
package com.talvetia.ezglitch.effects;

import android.graphics.PointF;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings ui for rgb shift effect
 *
 */
public class RgbShiftSettings extends EffectSettings {
    public RgbShiftSettings() {
        // Each toggle pairs one label with values 0 and 1. R is passed 1, while G and B are passed
        // 0.
        List<EffectOption> maybeShiftR = new ArrayList<>();
        maybeShiftR.add(new EffectOption("Shift R", 0));
        maybeShiftR.add(new EffectOption("Shift R", 1));
        addChoiceParam("isShiftR", 1, maybeShiftR);

        List<EffectOption> maybeShiftG = new ArrayList<>();
        maybeShiftG.add(new EffectOption("Shift G", 0));
        maybeShiftG.add(new EffectOption("Shift G", 1));
        addChoiceParam("isShiftG", 0, maybeShiftG);

        List<EffectOption> maybeShiftB = new ArrayList<>();
        maybeShiftB.add(new EffectOption("Shift B", 0));
        maybeShiftB.add(new EffectOption("Shift B", 1));
        addChoiceParam("isShiftB", 0, maybeShiftB);

        List<EffectOption> maybeMoving = new ArrayList<>();
        maybeMoving.add(new EffectOption("Moving", 0));
        maybeMoving.add(new EffectOption("Moving", 1));
        // Like MovingSettings, this call passes two extra false flags to the base helper.
        addChoiceParam("moving", 0, maybeMoving, false, false);

        List<EffectOption> shiftTypes = new ArrayList<>();
        shiftTypes.add(new EffectOption("Uniform", 0));
        shiftTypes.add(new EffectOption("Cosine", 1));
        // The 1 passed here matches the value of the Cosine option.
        addChoiceParam("shiftType", 1, shiftTypes);

        setCenter(new PointF(0.8f, 0.5f));
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("a7");
    }
}
