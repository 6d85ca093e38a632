/*
 * Extends BaseFilter with a projection matrix and a model-view matrix for the depth shader.
 * setDepth rebuilds the projection. The model-view starts as the identity and is replaced by a
 * copy of the settings' matrix in applyParams. Both matrices are uploaded after BaseFilter's own
 * uniforms in applyUniforms, using locations found in onInit.
 */
package com.talvetia.ezglitch.filter;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.talvetia.ezglitch.model.FilterConfig;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;

/**
 * Still-image filter of the depth effect. The depth shader is its vertex shader, and it uploads
 * the same projection and model-view uniforms as EffectRenderer. The intensity is the "amp"
 * float param.
 */
public class AdjustableEffect extends BaseFilter {

    private int projectionLocation;
    private int modelViewLocation;

    private float[] projection = new float[16];
    private float[] modelView = new float[16];

    public AdjustableEffect(String depthShader, String fragmentShader, ArrayList<String> params) {
        super(depthShader, fragmentShader, params);
        // Starts square; callers pass height over width to fit other frame shapes.
        setDepth(1f);
        // The identity means no tilt until applyParams supplies a matrix.
        Matrix.setIdentityM(modelView, 0);
    }

    /**
     * The "amp" value last set; applyParams must have run first.
     */
    public float getIntensity() {
        return floatParams.get("amp");
    }

    public void setIntensity(float intensity) {
        setFloatParam("amp", intensity);
    }

    /**
     * depth is height over width. Same projection as EffectRenderer.setAspectRatio: near 3, far 9,
     * then a shift to z = -6, where the view is 2 units wide and 2 * depth high.
     */
    public void setDepth(float depth) {
        float[] matrix = new float[16];
        // Example: depth 1.5 puts top and bottom at plus and minus 0.75 on the near plane, so the
        // view at z = -6 is 2 by 3 units.
        Matrix.frustumM(matrix, 0, -0.5f, 0.5f, depth * -0.5f, depth * 0.5f, 3, 9);
        Matrix.translateM(matrix, 0, 0, 0, -6);
        // A new array replaces the old one instead of being written in place.
        projection = matrix;
    }

    /**
     * Also takes the settings' model matrix (the tilt set by PointsEffect or a later drag), when
     * there is one.
     */
    @Override
    public void applyParams(FilterConfig filterParams) {
        super.applyParams(filterParams);
        if (filterParams instanceof EffectSettings && ((EffectSettings) filterParams).getMatrix() != null) {
            // The matrix is cloned, so later edits to the settings' matrix do not reach this
            // filter until applyParams runs again.
            modelView = ((EffectSettings) filterParams).getMatrix().clone();
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        // Looked up after super.onInit, so getProgram returns the built program.
        projectionLocation = GLES20.glGetUniformLocation(getProgram(), SecureEnvironment.getString("e60"));
        modelViewLocation = GLES20.glGetUniformLocation(getProgram(), SecureEnvironment.getString("f60"));
    }

    @Override
    protected void applyUniforms() {
        super.applyUniforms();
        GLES20.glUniformMatrix4fv(projectionLocation, 1, false, projection, 0);
        GLES20.glUniformMatrix4fv(modelViewLocation, 1, false, modelView, 0);
    }
}
