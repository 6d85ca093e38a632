/*
 * Turns a vertical drag into sign flips on an array with one entry per row and uploads it to the
 * shader uniform yInverted. setFrameSize must run before any pointer event, because it sizes the
 * arrays and sets every entry to -1. Event 0 records the starting row. Every other positive event
 * rebuilds a snapshot from the committed values and flips the rows between the start row and the
 * current row; event 1 then commits that snapshot. applyUniforms uploads the snapshot, so a drag
 * shows up while it is still in progress.
 */
package com.talvetia.ezglitch.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;

public class CurveInvertFilter extends BaseFilter {
    private int maxIndex;
    private int startIndex;
    private int yInvertedLocation;
    private float[] curveValues;
    private float[] curveSnapshot;

    public CurveInvertFilter(String fragmentShader, ArrayList<String> params) {
        super(fragmentShader, params);
    }

    @Override
    public void setFrameSize(float width, float height) {
        super.setFrameSize(width, height);
        // Half the scaled height: a 1280 height gives maxIndex 640 and arrays of 641 entries.
        maxIndex = (int) (frameSize[1] / 2f);
        curveValues = new float[maxIndex + 1];
        Arrays.fill(curveValues, -1f);
        curveSnapshot = curveValues.clone();
    }

    @Override
    public void setPointerPosition(float x, float y, int event) {
        int index;
        if (event < 0) {
            return;
        }
        // y is scaled by maxIndex and clamped; for example, y 0.5 with maxIndex 640 gives row 320.
        index = (int) (maxIndex * y);
        if (index < 0) {
            index = 0;
        } else if (index > maxIndex) {
            index = maxIndex;
        }
        if (event == 0) {
            startIndex = index;
            return;                                                             //first time call
        }

        // Each move starts again from the committed values, so earlier previews in the same drag
        // do not stack up.
        System.arraycopy(curveValues, 0, curveSnapshot, 0, maxIndex + 1);           //get a snapshot
        // Both ends of the range are flipped.
        int i = startIndex;
        if (index > startIndex) {                                                   //going downward
            for (; i <= index; i++) {
                curveSnapshot[i] *= -1.f;
            }
        } else {
            for (; i >= index; i--) {
                curveSnapshot[i] *= -1.f;
            }
        }
        // Only event 1 commits; any other positive event just updates the preview.
        if (event == 1) {
            System.arraycopy(curveSnapshot, 0, curveValues, 0, maxIndex + 1);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        yInvertedLocation = GLES20.glGetUniformLocation(getProgram(), "yInverted");
    }

    @Override
    protected void applyUniforms() {
        super.applyUniforms();
        // Sends the whole snapshot, maxIndex+1 floats, as a float array.
        GLES20.glUniform1fv(yInvertedLocation, curveSnapshot.length, FloatBuffer.wrap(curveSnapshot));
    }
}
