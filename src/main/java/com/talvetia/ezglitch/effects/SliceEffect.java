package com.talvetia.ezglitch.effects;

import android.graphics.PointF;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

public class SliceEffect extends EffectSettings {

    public SliceEffect() {
        addFloatParam("size", 0.01, 1, 0.1);
        List<EffectOption> directions = new ArrayList<>();

        directions.add(new EffectOption("Slice R", 0));
        // Both options share the label "Slice R" and differ only in value. The 1 passed below is
        // the second option.
        directions.add(new EffectOption("Slice R", 1));

        addChoiceParam("sliceR", 1, directions);

        // Each channel gets a new list, so the choices do not share option objects.
        directions = new ArrayList<>();

        directions.add(new EffectOption("Slice G", 0));
        directions.add(new EffectOption("Slice G", 1));

        addChoiceParam("sliceG", 1, directions);

        directions = new ArrayList<>();

        directions.add(new EffectOption("Slice B", 0));
        directions.add(new EffectOption("Slice B", 1));

        addChoiceParam("sliceB", 1, directions);

        directions = new ArrayList<>();

        directions.add(new EffectOption("Horizontal", 0));
        directions.add(new EffectOption("Vertical", 1));

        addChoiceParam("direction", 0, directions);

        // Starts at the middle, 0.5 and 0.5.
        setCenter(new PointF(0.5f, 0.5f));
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("FGTuCSrqKpkc0EjxyPfG");
    }
}
