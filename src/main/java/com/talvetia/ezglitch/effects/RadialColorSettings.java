/*
 * Declares four float settings and a center point at 0.5, 0.5. colorCount runs from 1 to 8 and is
 * given 8, the top of its span.
 */
package com.talvetia.ezglitch.effects;

import android.graphics.PointF;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

/**
 * Settings ui for radial pattern effect
 *
 */
public class RadialColorSettings extends EffectSettings {
    /**
     * The fragment shader returned below is looked up in SecureEnvironment by a fixed key.
     */
    public RadialColorSettings() {
        addFloatParam("scale", 0, 1, 0.5);
        addFloatParam("colorCount", 1.0, 8.0, 8.0);
        addFloatParam("radius1", 0, 1, 0.8);
        addFloatParam("radius2", 0, 1.5, 0.4);
        setCenter(new PointF(0.5f, 0.5f));
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("KQxOyTtbi2DTCNpatSxm");
    }
}
