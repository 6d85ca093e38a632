/*
 * Declares a two-state moving choice and a fixed center point, and fetches the fragment shader
 * from SecureEnvironment by key.
 */
package com.talvetia.ezglitch.effects;

import android.graphics.PointF;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings ui for moving effect
 *
 */
public class MovingSettings extends EffectSettings {
    public MovingSettings() {
        List<EffectOption> maybeMoving = new ArrayList<>();
        maybeMoving.add(new EffectOption("Moving", 0));
        maybeMoving.add(new EffectOption("Moving", 1));
        // This call passes two extra false flags to the base helper, unlike the three-argument
        // choice calls elsewhere. Value 0 is passed.
        addChoiceParam("moving", 0, maybeMoving, false, false);
        // Stores a center at 0.7, 0.7 through the base class.
        setCenter(new PointF(0.7f, 0.7f));
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("CVzsnkI9UxIMSVsODv5T");
    }
}
