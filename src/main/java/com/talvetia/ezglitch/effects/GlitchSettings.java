/*
 * Declares three two-state choice settings, isGlitch, isNoise and isDistort, and returns as
 * fragment shader the string SecureEnvironment gives for a fixed key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

public class GlitchSettings extends EffectSettings {
    public GlitchSettings() {
        // Both options share the label Glitch and differ only by value, 0 or 1. The same pattern
        // repeats for Noise and Color Distortion, and 1 is passed for each of the three.
        List<EffectOption> maybeGlitch = new ArrayList<>();
        maybeGlitch.add(new EffectOption("Glitch", 0));
        maybeGlitch.add(new EffectOption("Glitch", 1));
        addChoiceParam("isGlitch", 1, maybeGlitch);

        List<EffectOption> maybeNoise = new ArrayList<>();
        maybeNoise.add(new EffectOption("Noise", 0));
        maybeNoise.add(new EffectOption("Noise", 1));
        addChoiceParam("isNoise", 1, maybeNoise);

        List<EffectOption> maybeDistort = new ArrayList<>();
        maybeDistort.add(new EffectOption("Color Distortion", 0));
        maybeDistort.add(new EffectOption("Color Distortion", 1));
        addChoiceParam("isDistort", 1, maybeDistort);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("35uKrp48X1lDISiFmBKH");
    }
}
