/*
 * Settings with three integer choices (moving, shiftType and fixedChannel) and a starting center
 * at (0.7, 0.5). The fragment shader string is fetched from SecureEnvironment by key.
 */
package com.talvetia.ezglitch.effects;

import android.graphics.PointF;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

public class ChannelShiftGlitch extends EffectSettings {
    public ChannelShiftGlitch() {
        // Both entries share one label and differ only in value 0 or 1, so this choice works as an
        // off/on pair. MovingToggleGlitch turns a moving value of 1 into autoCenter.
        List<EffectOption> maybeMoving = new ArrayList<>();
        maybeMoving.add(new EffectOption("Moving", 0));
        maybeMoving.add(new EffectOption("Moving", 1));
        addChoiceParam("moving", 0, maybeMoving, false, false);

        List<EffectOption> shiftTypes = new ArrayList<>();
        shiftTypes.add(new EffectOption("Uniform", 0));
        shiftTypes.add(new EffectOption("Cosine", 1));
        addChoiceParam("shiftType", 0, shiftTypes);

        List<EffectOption> fixedChannels = new ArrayList<>();
        // fixedChannel values 0, 1 and 2 label R, G and B in that order.
        fixedChannels.add(new EffectOption("Mode R", 0));
        fixedChannels.add(new EffectOption("Mode G", 1));
        fixedChannels.add(new EffectOption("Mode B", 2));
        addChoiceParam("fixedChannel", 0, fixedChannels);

        setCenter(new PointF(0.7f, 0.5f));
    }
    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("a44");
    }
}
