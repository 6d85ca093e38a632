/*
 * Builds a curve of curveSize+1 samples from a drag and sends it, with the drag's start and stop
 * points, to the uniforms sliceValue, start and stop. The index comes from x, or from y when
 * direction is nonzero, and each sample holds the opposite coordinate. Event 0 resets the curve
 * and the start point. The first move that changes the index sets the direction of travel, and
 * later moves backward against it are dropped. Indexes skipped between two moves are filled by
 * linear interpolation.
 */
package com.talvetia.ezglitch.filter;

import android.graphics.PointF;
import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;

public class SlicedCurveFilterAlt extends BaseFilter {
    /**
     * Static and shared by every instance; it fixes the array length at 641.
     */
    private static int curveSize = 640;
    private float[] sliceValues;
    private int lastIndex;
    private int startLocation;
    private int stopLocation;
    private int sliceValueLocation;
    private int sliceState = 0;    //0 = none, 1 = upward, 2 = downward
    private int direction = 0;     // 0 = horizontal, 1 = vertical
    private PointF startPoint = new PointF();
    private PointF stopPoint = new PointF();

    public SlicedCurveFilterAlt(String fragmentShader, ArrayList<String> params) {
        super(fragmentShader, params);
        sliceValues = new float[curveSize + 1];
        Arrays.fill(sliceValues, 0f);

    }

    @Override
    public void setPointerPosition(float x, float y, int event) {
        int index;
        if (event < 0) {
            return;
        }
        // Example: y 0.5 on the vertical axis gives index 320, and anything outside 0..640 is
        // clamped.
        index = (int) (x * curveSize);
        if (direction != 0) {
            index = (int) (y * curveSize);
        }
        if (index < 0) {
            index = 0;
        } else if (index > curveSize) {
            index = curveSize;
        }
        if (event == 0) {                          //first time call
            Arrays.fill(sliceValues, 0f);
            startPoint.set(x, y);
            stopPoint.set(x, y);
            // These calls queue uniform writes to locations resolved in onInit, so they depend on
            // onInit having run.
            setPoint(startLocation, startPoint);
            setPoint(stopLocation, stopPoint);
            // Goes straight to the parent, because the override here would only set the field
            // again.
            super.setIntParam("direction", direction);  //store the direction as a shader parameter
            lastIndex = index;
            sliceState = 0;
            sliceValues[lastIndex] = y;
            if (direction != 0) {
                sliceValues[lastIndex] = x;
            }
            return;
        }
        // Until a move shifts the index, the state stays at 0 and nothing is recorded.
        if (sliceState == 0) {
            if (index > lastIndex) {
                sliceState = 1;
            } else if (index < lastIndex) {
                sliceState = 2;
            }

        }
        if (sliceState == 0) {
            return;
        } else if (sliceState == 1 && index < lastIndex) {
            return;
        } else if (sliceState == 2 && index > lastIndex) {
            return;
        }
        sliceValues[index] = y;
        if (direction != 0) {
            sliceValues[index] = x;
        }
        if (sliceState == 1) {
            for (int i = lastIndex + 1; i <= index; i++) {
                // Example: lastIndex 10 holds 0.5 and index 12 holds 0.9, so i=11 gets
                // 0.5+0.4*1/2=0.7; when the index is unchanged the loop body is skipped, so the
                // divisor is never zero.
                sliceValues[i] = sliceValues[lastIndex] + (sliceValues[index] - sliceValues[lastIndex]) * (i - lastIndex) / (index - lastIndex);
            }
        } else {
            for (int i = lastIndex - 1; i >= index; i--) {
                sliceValues[i] = sliceValues[lastIndex] + (sliceValues[index] - sliceValues[lastIndex]) * (lastIndex - i) / (lastIndex - index);
            }
        }
        stopPoint.set(x, y);
        setPoint(stopLocation, stopPoint);
        // Queues the curve upload now, and applyUniforms sends it again on each call.
        setFloatArray(sliceValueLocation, sliceValues);
        lastIndex = index;
    }

    @Override
    public void setIntParam(String name, int value) {
        // Selects the axis used by the next drag; event 0 then copies it into the int map.
        if (name.equals("direction")) {
            direction = value;
        } else {
            super.setIntParam(name, value);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        startLocation = GLES20.glGetUniformLocation(getProgram(), "start");
        stopLocation = GLES20.glGetUniformLocation(getProgram(), "stop");
        sliceValueLocation = GLES20.glGetUniformLocation(getProgram(), "sliceValue");
    }

    @Override
    protected void applyUniforms() {
        super.applyUniforms();
        // Uploads the start point, stop point and whole curve each time it is called.
        GLES20.glUniform2fv(startLocation, 1, new float[]{startPoint.x, startPoint.y}, 0);
        GLES20.glUniform2fv(stopLocation, 1, new float[]{stopPoint.x, stopPoint.y}, 0);
        GLES20.glUniform1fv(sliceValueLocation, sliceValues.length, FloatBuffer.wrap(sliceValues));
    }
}
