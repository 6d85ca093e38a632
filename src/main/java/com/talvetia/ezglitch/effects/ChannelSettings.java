/*
 * Declares three choice settings, channel1 to channel3, each offering Red, Green and Blue as
 * values 0, 1 and 2. The fragment shader string is fetched from SecureEnvironment by key.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings ui for channel swap effect
 *
 */
public class ChannelSettings extends EffectSettings {
    public ChannelSettings() {
        List<EffectOption> channelOptions = new ArrayList<>();
        channelOptions.add(new EffectOption("Red", 0));
        channelOptions.add(new EffectOption("Green", 1));
        channelOptions.add(new EffectOption("Blue", 2));
        // The numbers passed for the three parameters are 2, 1 and 0, which match the values of
        // Blue, Green and Red in that order.
        addChoiceParam("channel1", 2, channelOptions);

        // Each parameter gets its own freshly built list, so no two parameters hold the same list
        // object.
        List<EffectOption> channelOptions2 = new ArrayList<>();
        channelOptions2.add(new EffectOption("Red", 0));
        channelOptions2.add(new EffectOption("Green", 1));
        channelOptions2.add(new EffectOption("Blue", 2));
        addChoiceParam("channel2", 1, channelOptions2);

        List<EffectOption> channelOptions3 = new ArrayList<>();
        channelOptions3.add(new EffectOption("Red", 0));
        channelOptions3.add(new EffectOption("Green", 1));
        channelOptions3.add(new EffectOption("Blue", 2));
        addChoiceParam("channel3", 0, channelOptions3);
    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("Dn9HOChNfFhqrCXBhOhg");
    }
}
