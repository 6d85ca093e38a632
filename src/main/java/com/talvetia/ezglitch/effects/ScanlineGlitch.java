/*
 * Settings with three off/on choices (scanline, lineNoise and randomLine). The shader string is
 * fetched from SecureEnvironment by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

public class ScanlineGlitch extends EffectSettings {
    public ScanlineGlitch() {
        // Each choice pairs values 0 and 1 under one label, and all three default to 1, so every
        // line layer starts on.
        List<EffectOption> maybeScanline = new ArrayList<>();
        maybeScanline.add(new EffectOption("Scanline", 0));
        maybeScanline.add(new EffectOption("ScanLine", 1));
        addChoiceParam("scanline", 1, maybeScanline);
        List<EffectOption> maybeLineNoise = new ArrayList<>();
        maybeLineNoise.add(new EffectOption("Bottom Lines", 0));
        maybeLineNoise.add(new EffectOption("Bottom Lines", 1));
        addChoiceParam("lineNoise", 1, maybeLineNoise);
        List<EffectOption> maybeRandomLine = new ArrayList<>();
        maybeRandomLine.add(new EffectOption("Random Lines", 0));
        maybeRandomLine.add(new EffectOption("Random Lines", 1));
        addChoiceParam("randomLine", 1, maybeRandomLine);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("knpnPbuIMHIRtncTi9DV");
    }
}
