package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

public class TileSettings extends EffectSettings {
    public TileSettings() {
        // Tile size spans 1 to 200 and starts at 16.
        addFloatParam("tileSize", 1.0, 200.0, 16.0);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("HRmGuDRsaCzeY6CLptk4");
    }
}
