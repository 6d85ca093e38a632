package com.talvetia.ezglitch.effects;

import android.graphics.PointF;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings with three option parameters and a default center right of the middle.
 */
public class ChannelShiftGlitch extends EffectSettings {
    public ChannelShiftGlitch() {
        List<EffectOption> n1List = new ArrayList<>();
        // Both entries carry the label "Moving" and differ only in value, so this option is an
        // off/on pair, 0 or 1.
        n1List.add(new EffectOption("Moving", 0));
        n1List.add(new EffectOption("Moving", 1));
        addChoiceParam("moving", 0, n1List, false, false);

        List<EffectOption> n2List = new ArrayList<>();
        n2List.add(new EffectOption("Uniform", 0));
        n2List.add(new EffectOption("Cosine", 1));
        addChoiceParam("shiftType", 0, n2List);

        List<EffectOption> n3List = new ArrayList<>();
        n3List.add(new EffectOption("Mode R", 0));
        n3List.add(new EffectOption("Mode G", 1));
        n3List.add(new EffectOption("Mode B", 2));
        addChoiceParam("fixedChannel", 0, n3List);

        // The default center (0.7, 0.5) is in normalized coordinates, with 0.5 being mid-height.
        setCenter(new PointF(0.7f, 0.5f));
    }
    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("a44");
    }
}
