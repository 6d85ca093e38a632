/*
 * Parameterless settings that only set the center to (0.25, 0.25). The shader string is fetched
 * from SecureEnvironment by key.
 */
package com.talvetia.ezglitch.effects;

import android.graphics.PointF;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

public class OriginPointGlitch extends EffectSettings {
    public OriginPointGlitch() {
        setCenter(new PointF(0.25f, 0.25f));
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("av0rKzVq27GUi53gifxj");
    }
}
