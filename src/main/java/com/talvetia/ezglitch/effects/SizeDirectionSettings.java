/*
 * Declares a float size (0.005 to 0.1, 0.01) and a Horizontal/Vertical direction choice. The
 * shader key is the same one SliceGlitchRenderer passes to setFragmentShader.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

public class SizeDirectionSettings extends EffectSettings {
    public SizeDirectionSettings() {
        addFloatParam("size", 0.005, 0.1, 0.01);
        List<EffectOption> directionOptions = new ArrayList<>();
        directionOptions.add(new EffectOption("Horizontal", 0));
        directionOptions.add(new EffectOption("Vertical", 1));
        // The extra false flag is passed to the base helper; 0 matches the value of Horizontal.
        addChoiceParam("direction", 0, directionOptions, false);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("IhyEE0W5UItEpAlG37kD");
    }
}
