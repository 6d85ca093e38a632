/*
 * Settings with two off/on choices, isNoise and isDark, both on by default, and a center at (1.0,
 * 0.7). The shader string is fetched by key.
 */
package com.talvetia.ezglitch.effects;

import android.graphics.PointF;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

public class NoiseVignetteGlitch extends EffectSettings {
    public NoiseVignetteGlitch() {
        // Equal labels with values 0 and 1 make each choice a toggle.
        List<EffectOption> maybeNoise = new ArrayList<>();
        maybeNoise.add(new EffectOption("White Noise", 0));
        maybeNoise.add(new EffectOption("White Noise", 1));
        addChoiceParam("isNoise", 1, maybeNoise);
        List<EffectOption> maybeVignette = new ArrayList<>();
        maybeVignette.add(new EffectOption("Vignette", 0));
        maybeVignette.add(new EffectOption("Vignette", 1));
        // The choice labelled Vignette is registered under the name isDark.
        addChoiceParam("isDark", 1, maybeVignette);
        setCenter(new PointF(1.0f, 0.7f));
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("RBEWnjT7eye80hetqnOn");
    }
}
