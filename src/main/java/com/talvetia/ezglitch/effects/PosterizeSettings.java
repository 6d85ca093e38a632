/*
 * Declares three float settings (posterSteps, lumaMult, timeMult) and a two-state BW choice. The
 * fragment shader comes from SecureEnvironment by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings ui for posterize effect
 *
 */
public class PosterizeSettings extends EffectSettings {
    public PosterizeSettings() {
        addFloatParam("posterSteps", 0.0, 20.0, 4.0);
        addFloatParam("lumaMult", 0.0, 1.0, 0.5);
        addFloatParam("timeMult", 0.0, 1.0, 0.15);
        // Both options carry the label B&W and differ only by value, 0 or 1; 0 is passed to
        // addChoiceParam.
        List<EffectOption> maybeBW = new ArrayList<>();
        maybeBW.add(new EffectOption("B&W", 0));
        maybeBW.add(new EffectOption("B&W", 1));
        addChoiceParam("BW", 0, maybeBW);

    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("kFEorEbOhhA8UiGBXk3G");
    }
}
