/*
 * Immutable pair of a label for the panel and the int value the shader receives. Nothing here
 * stops two options from sharing a value.
 */
package com.talvetia.ezglitch.settings;

import com.talvetia.ezglitch.model.ChoiceOption;

/**
 * One option of a choice setting: the label shown in the panel and the int value sent to the
 * shader.
 */
public class EffectOption implements ChoiceOption {

    private final String label;
    private final int value;

    public EffectOption(String label, int value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int getValue() {
        return value;
    }
}
