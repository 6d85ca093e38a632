/*
 * Read-only view through which a filter reads an effect's settings; EffectSettings implements it
 * and returns its center from getPointer.
 */
package com.talvetia.ezglitch.model;

import android.graphics.PointF;

import java.util.List;

/**
 * The values a filter reads from an effect's settings: floats, choices, vectors and an optional
 * pointer position.
 */
public interface FilterConfig {

    List<FloatParam> getFloatParams();

    List<ChoiceParam> getChoiceParams();

    List<VectorParam> getVectorParams();

    /**
     * Null when the settings set no center.
     */
    PointF getPointer();
}
