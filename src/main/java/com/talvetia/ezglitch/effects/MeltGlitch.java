package com.talvetia.ezglitch.effects;

import android.graphics.PointF;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Three per-channel off/on options, with red passed 1 and green and blue 0, plus a four-way melt
 * direction.
 */
public class MeltGlitch extends EffectSettings {
    public MeltGlitch() {
        List<EffectOption> n1List = new ArrayList<>();
        n1List.add(new EffectOption("Melt R", 0));
        n1List.add(new EffectOption("Melt R", 1));
        addChoiceParam("isMeltR", 1, n1List);

        List<EffectOption> n2List = new ArrayList<>();
        n2List.add(new EffectOption("Melt G", 0));
        n2List.add(new EffectOption("Melt G", 1));
        addChoiceParam("isMeltG", 0, n2List);

        List<EffectOption> n4List = new ArrayList<>();
        n4List.add(new EffectOption("Melt B", 0));
        n4List.add(new EffectOption("Melt B", 1));
        addChoiceParam("isMeltB", 0, n4List);
        List<EffectOption> n3List = new ArrayList<>();
        // The direction values are 0 up, 1 down, 2 right and 3 left.
        n3List.add(new EffectOption("Melt Up", 0));
        n3List.add(new EffectOption("Melt Down", 1));
        n3List.add(new EffectOption("Melt Right", 2));
        n3List.add(new EffectOption("Melt Left", 3));
        addChoiceParam("direction", 0, n3List);
        setCenter(new PointF(0.5f, 0.5f));
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("WYjTOJa5UZ1oXSXMHDnh");
    }
}
