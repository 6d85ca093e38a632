/*
 * Collects an effect's params through the add methods. Each one appends, so declaration order is
 * both list order and uniform order. Filters read the lists through FilterConfig. copy rebuilds a
 * subclass through its no-arg constructor and then moves values across by index, which relies on
 * that constructor declaring the same params in the same order every time.
 */
package com.talvetia.ezglitch.settings;

import android.graphics.PointF;

import com.talvetia.ezglitch.model.ChoiceParam;
import com.talvetia.ezglitch.model.FilterConfig;
import com.talvetia.ezglitch.model.FloatParam;
import com.talvetia.ezglitch.model.VectorParam;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of one effect: its shader key and its float, choice and vector params in the order
 * they are declared, plus an optional center and depth model matrix. Subclasses declare their
 * params in a public no-arg constructor and override getFragmentShader.
 */
public class EffectSettings implements FilterConfig {

    /**
     * The getters return these lists directly, so callers edit the lists and their params in
     * place.
     */
    private final List<FloatParam> floatParams = new ArrayList<>();
    private final List<ChoiceParam> choiceParams = new ArrayList<>();
    private final List<VectorParam> vectorParams = new ArrayList<>();

    /**
     * Null until setCenter is called.
     */
    private PointF center;

    /**
     * Null unless the effect has a depth model matrix.
     */
    private float[] matrix;

    public EffectSettings() {
    }

    /**
     * Shorthand for a uniform float param; the doubles are narrowed to float when stored.
     */
    public void addFloatParam(String name, double min, double max, double value) {
        addFloatParam(name, min, max, value, true);
    }

    /**
     * With uniform false the value is not a shader uniform; the renderer still receives it through
     * updateFloat.
     */
    public void addFloatParam(String name, double min, double max, double value, boolean uniform) {
        floatParams.add(new FloatParam(name, (float) min, (float) max, (float) value, uniform));
    }

    /**
     * selectedIndex is a position in options, not an option value.
     */
    public void addChoiceParam(String name, int selectedIndex, List<EffectOption> options) {
        // Both flags default to true.
        addChoiceParam(name, selectedIndex, options, true, true);
    }

    public void addChoiceParam(String name, int selectedIndex, List<EffectOption> options, boolean uniform) {
        addChoiceParam(name, selectedIndex, options, uniform, true);
    }

    /**
     * Names are not checked for duplicates; a repeated name is added twice and getUniformNames
     * then lists it twice.
     */
    public void addChoiceParam(String name, int selectedIndex, List<EffectOption> options, boolean uniform, boolean secondFlag) {
        choiceParams.add(new ChoiceParam(name, selectedIndex, options, uniform, secondFlag));
    }

    public void addFloatArrayParam(String name, float[] values, boolean uniform) {
        vectorParams.add(new VectorParam(name, values, uniform));
    }

    @Override
    public List<FloatParam> getFloatParams() {
        return floatParams;
    }

    @Override
    public List<ChoiceParam> getChoiceParams() {
        return choiceParams;
    }

    @Override
    public List<VectorParam> getVectorParams() {
        return vectorParams;
    }

    public void setCenter(PointF center) {
        this.center = center;
    }

    @Override
    public PointF getPointer() {
        return center;
    }

    public void setMatrix(float[] matrix) {
        this.matrix = matrix;
    }

    public float[] getMatrix() {
        return matrix;
    }

    /**
     * The fragment shader source. The base has none; each effect's shader is held by
     * SecureEnvironment and returned by its subclass.
     */
    public String getFragmentShader() {
        return "";
    }

    /**
     * The vertex shader of a depth effect, null for every other effect.
     */
    public String getDepthShader() {
        return null;
    }

    /**
     * A new list of the uniform names, the names of the params declared with uniform true, in
     * declaration order (floats, then choices, then vectors).
     */
    public ArrayList<String> getUniformNames() {
        // Example: float amount (uniform), float speed (not uniform) and choice mode (uniform)
        // give [amount, mode].
        ArrayList<String> names = new ArrayList<>();
        for (FloatParam param : floatParams) {
            if (param.isUniform()) names.add(param.getName());
        }
        for (ChoiceParam param : choiceParams) {
            if (param.isUniform()) names.add(param.getName());
        }
        for (VectorParam param : vectorParams) {
            if (param.isUniform()) names.add(param.getName());
        }
        return names;
    }

    /**
     * Texture asset paths; no effect declares any.
     */
    public String[] getTextures() {
        // Callers get null, not an empty array, and must handle it.
        return null;
    }

    /**
     * Tutorial text shown over the camera preview; no effect has one.
     */
    public String getTutorial() {
        return null;
    }

    /**
     * True when the settings panel has a control to show, that is when any param is declared.
     */
    public boolean hasSettings() {
        return !floatParams.isEmpty() || !choiceParams.isEmpty() || !vectorParams.isEmpty();
    }

    /**
     * True when a choice named "moving" is declared.
     */
    public boolean hasMovingToggle() {
        for (ChoiceParam param : choiceParams) {
            // Exact, case-sensitive match on the name.
            if (param.getName().equals("moving")) return true;
        }
        return false;
    }

    /**
     * A new instance of the same class with the current values, selected indexes, vector values,
     * center and matrix, so later edits to either side do not reach the other.
     */
    public EffectSettings copy() {
        EffectSettings copy;
        try {
            // Needs an accessible no-arg constructor; that constructor gives the copy fresh params
            // at their declared defaults, which the loops below overwrite.
            copy = getClass().newInstance();
        } catch (Exception e) {
            // A class that cannot be instantiated makes copy fail with an unchecked exception.
            throw new RuntimeException(e);
        }
        for (int i = 0; i < floatParams.size(); i++) {
            // Index i is the same param in both lists because the same constructor declared both.
            copy.floatParams.get(i).setValue(floatParams.get(i).getValue());
        }
        for (int i = 0; i < choiceParams.size(); i++) {
            copy.choiceParams.get(i).setSelectedIndex(choiceParams.get(i).getSelectedIndex());
        }
        for (int i = 0; i < vectorParams.size(); i++) {
            // Cloned so that editing one side's array leaves the other side alone.
            copy.vectorParams.get(i).setValues(vectorParams.get(i).getValues().clone());
        }
        // A new PointF, because PointF's x and y are public and mutable.
        copy.center = center == null ? null : new PointF(center.x, center.y);
        copy.matrix = matrix == null ? null : matrix.clone();
        return copy;
    }
}
