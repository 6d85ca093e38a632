/*
 * Declares two float settings, blockAmp and lineAmp, each between 0 and 1 with 0.2 and 0.7
 * respectively. The shader string comes from SecureEnvironment by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

public class BlockLineSettings extends EffectSettings {

    public BlockLineSettings() {
        addFloatParam("blockAmp", 0, 1, 0.2);
        addFloatParam("lineAmp", 0, 1, 0.7);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("icG5zFYaXIr3ceJ4yVKI");
    }
}
