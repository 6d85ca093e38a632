/*
 * Mutable holder of one choice setting: its option list, the selected position in that list, and
 * whether it is a shader uniform. setSelectedIndex checks nothing, so callers must keep the index
 * inside options.
 */
package com.talvetia.ezglitch.model;

import com.talvetia.ezglitch.settings.EffectOption;

import java.util.List;

/**
 * A choice among options. selectedIndex is a position in options; the option's value is what
 * filters send.
 */
public class ChoiceParam {

    private final String name;
    private final List<EffectOption> options;
    /**
     * The only mutable field; EffectSettings.copy carries it across by index.
     */
    private int selectedIndex;
    private final boolean uniform;
    /**
     * The second flag of addChoiceParam; only ever false, on the "moving" switches.
     */
    private final boolean secondFlag;

    public ChoiceParam(String name, int selectedIndex, List<EffectOption> options, boolean uniform, boolean secondFlag) {
        this.name = name;
        this.selectedIndex = selectedIndex;
        this.options = options;
        this.uniform = uniform;
        this.secondFlag = secondFlag;
    }

    public String getName() {
        return name;
    }

    public List<EffectOption> getOptions() {
        return options;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * When this is false, EffectSettings.getUniformNames leaves the choice's name out, so the
     * shader gets no uniform for it.
     */
    public boolean isUniform() {
        return uniform;
    }
}
