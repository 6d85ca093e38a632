/*
 * Parameterless settings that only move the center to (0, 0). The shader string is fetched from
 * SecureEnvironment by key.
 */
package com.talvetia.ezglitch.effects;

import android.graphics.PointF;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

public class CornerOriginGlitch extends EffectSettings {
    public CornerOriginGlitch() {
        setCenter(new PointF(0.0f, 0.0f));
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("1UiGDD8g9kxINQUyE2B7");
    }
}
