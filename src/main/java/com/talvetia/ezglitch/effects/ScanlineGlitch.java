package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Three independent off/on options, each passed 1. The values, not the labels, tell the two states
 * apart.
 */
public class ScanlineGlitch extends EffectSettings {
    public ScanlineGlitch() {
        List<EffectOption> n1List = new ArrayList<>();
        n1List.add(new EffectOption("Scanline", 0));
        n1List.add(new EffectOption("ScanLine", 1));
        addChoiceParam("scanline", 1, n1List);
        List<EffectOption> n2List = new ArrayList<>();
        n2List.add(new EffectOption("Bottom Lines", 0));
        n2List.add(new EffectOption("Bottom Lines", 1));
        addChoiceParam("lineNoise", 1, n2List);
        List<EffectOption> n3List = new ArrayList<>();
        n3List.add(new EffectOption("Random Lines", 0));
        n3List.add(new EffectOption("Random Lines", 1));
        addChoiceParam("randomLine", 1, n3List);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("knpnPbuIMHIRtncTi9DV");
    }
}
