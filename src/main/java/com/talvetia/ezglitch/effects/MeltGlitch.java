/*
 * Settings with three per-channel melt toggles and a four-way melt direction, centered at (0.5,
 * 0.5). The shader string is fetched by key from SecureEnvironment.
 */
package com.talvetia.ezglitch.effects;

import android.graphics.PointF;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

public class MeltGlitch extends EffectSettings {
    public MeltGlitch() {
        // Each channel toggle is a 0/1 pair with one shared label. Only isMeltR defaults to 1, so
        // a fresh instance starts with only the R toggle on.
        List<EffectOption> maybeMeltR = new ArrayList<>();
        maybeMeltR.add(new EffectOption("Melt R", 0));
        maybeMeltR.add(new EffectOption("Melt R", 1));
        addChoiceParam("isMeltR", 1, maybeMeltR);

        List<EffectOption> maybeMeltG = new ArrayList<>();
        maybeMeltG.add(new EffectOption("Melt G", 0));
        maybeMeltG.add(new EffectOption("Melt G", 1));
        addChoiceParam("isMeltG", 0, maybeMeltG);

        List<EffectOption> maybeMeltB = new ArrayList<>();
        maybeMeltB.add(new EffectOption("Melt B", 0));
        maybeMeltB.add(new EffectOption("Melt B", 1));
        addChoiceParam("isMeltB", 0, maybeMeltB);
        // Direction values 0 to 3 map to Up, Down, Right and Left in that order.
        List<EffectOption> meltDirections = new ArrayList<>();
        meltDirections.add(new EffectOption("Melt Up", 0));
        meltDirections.add(new EffectOption("Melt Down", 1));
        meltDirections.add(new EffectOption("Melt Right", 2));
        meltDirections.add(new EffectOption("Melt Left", 3));
        addChoiceParam("direction", 0, meltDirections);
        setCenter(new PointF(0.5f, 0.5f));
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("WYjTOJa5UZ1oXSXMHDnh");
    }
}
