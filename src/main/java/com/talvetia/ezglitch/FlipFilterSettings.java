/*
 * Settings for a flip effect: one choice parameter "flip" with two options, valued 0 and 1,
 * starting at 0.
 */
package com.talvetia.ezglitch;

import android.graphics.PointF;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;

import java.util.ArrayList;
import java.util.List;

public class FlipFilterSettings extends EffectSettings {

    public FlipFilterSettings() {
        List<EffectOption> options = new ArrayList<>();
        options.add(new EffectOption("Flip", 0));
        options.add(new EffectOption("Flip", 1));
        addChoiceParam("flip", 0, options);
        // (0.5, 0.5) is the middle of the frame in the 0-to-1 coordinate space.
        setCenter(new PointF(0.5f, 0.5f));
    }
}
