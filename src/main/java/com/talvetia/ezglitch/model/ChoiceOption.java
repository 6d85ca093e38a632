/*
 * Contract for a choice entry; it exposes only the entry's int value.
 */
package com.talvetia.ezglitch.model;

/**
 * One entry of a choice; the value, not its position, is what reaches the shader.
 */
public interface ChoiceOption {

    int getValue();
}
