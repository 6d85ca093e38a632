/*
 * Named float array setting. The array is stored, not copied, so later edits to the caller's array
 * show through getValues.
 */
package com.talvetia.ezglitch.model;

/**
 * A float array setting, such as an RGB color of three values from 0 to 1.
 */
public class VectorParam {

    private final String name;
    private float[] values;
    private final boolean uniform;

    public VectorParam(String name, float[] values, boolean uniform) {
        this.name = name;
        this.values = values;
        this.uniform = uniform;
    }

    public String getName() {
        return name;
    }

    public float[] getValues() {
        return values;
    }

    /**
     * Replaces the array reference; EffectSettings.copy passes a clone here, so a copy shares no
     * array with its source.
     */
    public void setValues(float[] values) {
        this.values = values;
    }

    public boolean isUniform() {
        return uniform;
    }
}
