/*
 * Declares scan and freq numeric parameters and a horizontal or vertical direction choice for a
 * scan effect. Its fragment shader comes from SecureEnvironment by key.
 */
package com.talvetia.ezglitch.effects;

import android.graphics.PointF;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

public class ScanEffect extends EffectSettings {


    public ScanEffect() {

        addFloatParam("scan", 0, 1, 0.5);

        addFloatParam("freq", 0, 10, 4.0);

        List<EffectOption> directions = new ArrayList<>();

        directions.add(new EffectOption("Horizontal", 0));
        directions.add(new EffectOption("Vertical", 1));

        addChoiceParam("direction", 0, directions);
        
        // The starting center (0.6, 0.5) sits 0.1 along x from the point (0.5, 0.5) that
        // SliceEffect uses.
        setCenter(new PointF(0.6f,0.5f));


    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("683x593uu0BWiPcz75cP");
    }
}
