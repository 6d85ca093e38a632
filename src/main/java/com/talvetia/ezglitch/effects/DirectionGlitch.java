/*
 * Settings with one direction choice, Horizontal (0) or Vertical (1). The shader string is fetched
 * from SecureEnvironment by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

public class DirectionGlitch extends EffectSettings {
    public DirectionGlitch() {
        List<EffectOption> directions = new ArrayList<>();
        directions.add(new EffectOption("Horizontal", 0));
        directions.add(new EffectOption("Vertical", 1));
        // In SliceGlitch, direction 0 indexes slots by x and stores y, while 1 does the reverse.
        addChoiceParam("direction", 0, directions, false);
    }
    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("NcRXqJQ2Lf039EGMRj5y");
    }
}
