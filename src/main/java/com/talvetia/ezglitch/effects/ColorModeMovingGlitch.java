/*
 * Settings with a float amp, an off/on moving choice and a three-way colorMode, starting centered
 * at (0.6, 0.5). The shader string is fetched by key from SecureEnvironment.
 */
package com.talvetia.ezglitch.effects;

import android.graphics.PointF;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

public class ColorModeMovingGlitch extends EffectSettings {
    public ColorModeMovingGlitch() {
        addFloatParam("amp", 0.0, 0.1, 0.02);
        // Identical labels with values 0 and 1 make this a toggle. In MovingToggleGlitch, value 1
        // sets autoCenter.
        List<EffectOption> maybeMoving = new ArrayList<>();
        maybeMoving.add(new EffectOption("Moving", 0));
        maybeMoving.add(new EffectOption("Moving", 1));
        addChoiceParam("moving", 0, maybeMoving, false, false);

        List<EffectOption> colorModes = new ArrayList<>();
        colorModes.add(new EffectOption("Mode 1", 0));
        colorModes.add(new EffectOption("Mode 2", 1));
        colorModes.add(new EffectOption("Mode 3", 2));
        addChoiceParam("colorMode", 0, colorModes);
        // Replaces the inherited center with (0.6, 0.5).
        setCenter(new PointF(0.6f, 0.5f));
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("i37z1eHHEcisOL0FfNEy");
    }


}
