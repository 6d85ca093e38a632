/*
 * Settings with a Horizontal/Vertical direction choice and a center at (0.5, 0.5). The shader
 * string is fetched from SecureEnvironment by key.
 */
package com.talvetia.ezglitch.effects;

import android.graphics.PointF;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

public class DirectionPointGlitch extends EffectSettings {
    public DirectionPointGlitch() {
        List<EffectOption> directions = new ArrayList<>();
        directions.add(new EffectOption("Horizontal", 0));
        directions.add(new EffectOption("Vertical", 1));
        // Unlike DirectionGlitch, this uses the three-argument addChoiceParam, so the extra flag
        // is not passed.
        addChoiceParam("direction", 0, directions);
        setCenter(new PointF(0.5f, 0.5f));
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("YfTkikmdjLTtCRSKIiRJ");
    }
}
