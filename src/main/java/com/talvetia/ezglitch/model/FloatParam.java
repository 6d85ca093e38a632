/*
 * Mutable float setting with a fixed range. setValue does not clamp, so min and max hold only for
 * callers that respect them.
 */
package com.talvetia.ezglitch.model;

/**
 * A float setting with its range. uniform is false for values the renderer consumes itself.
 */
public class FloatParam {

    private final String name;
    private final float min;
    private final float max;
    private float value;
    private final boolean uniform;

    public FloatParam(String name, float min, float max, float value, boolean uniform) {
        this.name = name;
        this.min = min;
        this.max = max;
        this.value = value;
        this.uniform = uniform;
    }

    public String getName() {
        return name;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public float getValue() {
        return value;
    }

    /**
     * Stores the value as given; a value outside min to max is kept.
     */
    public void setValue(float value) {
        this.value = value;
    }

    /**
     * EffectSettings.getUniformNames lists the name only when this is true.
     */
    public boolean isUniform() {
        return uniform;
    }
}
