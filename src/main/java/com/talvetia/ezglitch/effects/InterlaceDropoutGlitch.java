/*
 * Settings with a float dropoutIntensity and an off/on interlace choice. The shader string is
 * fetched from SecureEnvironment by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

public class InterlaceDropoutGlitch extends EffectSettings {
    public InterlaceDropoutGlitch() {
        addFloatParam("dropoutIntensity", 0.0, 0.5, 0.1);
        List<EffectOption> maybeInterlace = new ArrayList<>();
        maybeInterlace.add(new EffectOption("Interlace", 0));
        maybeInterlace.add(new EffectOption("Interlace", 1));
        // Both options share the label Interlace, and the default 1 starts the pair in its second,
        // "on" state.
        addChoiceParam("interlace", 1, maybeInterlace);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("VtCndvpr9KYOTICKfWCw");
    }
}
