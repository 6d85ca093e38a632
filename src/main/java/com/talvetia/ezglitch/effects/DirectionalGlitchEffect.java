/*
 * Registers a float named amount and a two-option choice named direction, whose options carry the
 * integers 0 and 1.
 */
package com.talvetia.ezglitch.effects;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of SLICE PIXEL: an amount from 0 to 1 starting at 0.5, and a direction, 0 horizontal
 * or 1 vertical, starting horizontal. Its shader source is not part of this code, so
 * getFragmentShader is the base one.
 */
public class DirectionalGlitchEffect extends EffectSettings {
    public DirectionalGlitchEffect() {
        addFloatParam("amount", 0.0, 1.0, 0.5);
        // GlitchRenderer.applySettings sends the selected option's value, not its index, through
        // updateInt. Here the two are equal, so choosing Vertical sends 1.
        List<EffectOption> directions = new ArrayList<>();
        directions.add(new EffectOption("Horizontal", 0));
        directions.add(new EffectOption("Vertical", 1));
        addChoiceParam("direction", 0, directions);
    }
}
