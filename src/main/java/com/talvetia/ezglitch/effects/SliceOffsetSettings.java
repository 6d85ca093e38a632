package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

/**
 * Settings ui for slice offset effect
 *
 */
public class SliceOffsetSettings extends EffectSettings {
    public SliceOffsetSettings() {
        // Slices stays at or above 1; offset is capped at 0.1, starting at 0.02.
        addFloatParam("slices", 1.0, 20.0, 6.0);
        addFloatParam("offset", 0.0, 0.1, 0.02);
        addFloatParam("speedV", 0.0, 1.0, 0.5);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("GpsccspzLdUJZOdkYZQc");
    }
}
