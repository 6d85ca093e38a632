/*
 * Turns a touch stroke into a curve of per-slice values and passes it to the shader as uniforms.
 * setCenter handles each touch event. A press clears the curve. Later moves fix a trend from the
 * first change of slice index, accept only moves that keep that trend, and fill linearly between
 * the previous and the current slice. Direction picks which coordinate selects the slice and which
 * one is stored. Getters hand out copies, and setters push restored values to their uniforms.
 */
package com.talvetia.ezglitch.effects;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.Arrays;

/**
 * Renderer for the slice glitch effect, driven by touch strokes.
 *
 */
public class SliceGlitchRenderer extends GlitchRenderer {
    /**
     * Holds SLICE_COUNT + 1 entries, so a coordinate of exactly 1 maps to the last valid index.
     */
    private float[] slices;
    private static int SLICE_COUNT = 640;
    private PointF start;
    private PointF stop;
    private int lastIndex;
    /**
     * Trend is reset on each press and set by the first move that changes the slice index.
     */
    private int trend = 0; // 0 = not set, 1 = upward, 2 = downward
    private int direction = 0; // horizontal

    public SliceGlitchRenderer(Context context, EffectSettings settings) {
        super(context, settings);
        start = new PointF();
        stop = new PointF();
        // These names are appended after those the parent adds from settings.
        uniformNames.add("sliceValue");
        uniformNames.add("start");
        uniformNames.add("stop");
        uniformNames.add("direction");
        uniformNames.add("size");
        setFragmentShader(SecureEnvironment.getString("IhyEE0W5UItEpAlG37kD"));
        slices = new float[SLICE_COUNT + 1];
        Arrays.fill(slices, 0.0f);

    }

    @Override
    public void updateInt(String uniform, int value) {
        if(uniform.equals("direction"))
            direction = value;
    }

    public void setDirection(int dir) {
        direction = dir;
        setIntUniform("direction", direction);
    }

    public int getDirection() {
        return direction;
    }

    /**
     * Returns a copy, so callers cannot change the live curve.
     */
    public float[] getSliceValues() {
        float[] copy = new float[slices.length];
        System.arraycopy(slices, 0, copy, 0, slices.length);
        return copy;
    }

    /**
     * Keeps the given array itself rather than a copy, then uploads it.
     */
    public void setSliceValues(float[] slices) {
        this.slices = slices;
        setFloatArrayUniform("sliceValue", this.slices);
    }

    public PointF getStart() {
        return new PointF(start.x, start.y);
    }

    /**
     * Negative states are ignored. A coordinate maps to an index by multiplying by SLICE_COUNT;
     * for example x = 0.5 gives 320, and values outside 0 to 1 are clamped to 0 or 640.
     */
    @Override
    public void setCenter(final float x, final float y, int state) {
        if (state < 0) {
            return;
        }
        int index = (int) ((direction == 0? x : y) * SLICE_COUNT);

        if (index < 0)
            index = 0;
        else if (index > SLICE_COUNT)
            index = SLICE_COUNT;

        if (state == MotionEvent.ACTION_DOWN) {
            // on press
            Arrays.fill(slices, 0.0f);
            start.set(x, y);
            stop.set(x, y);

            setPointUniform("start", start);
            setPointUniform("stop", stop);
            setIntUniform("direction", direction);

            lastIndex = index;
            trend = 0;
            // The stored value is the coordinate across the slicing axis: y for horizontal, x for
            // vertical.
            slices[lastIndex] = direction == 0 ? y : x;

        } else {
            // on touch or release
            if (trend == 0) {
                if (index > lastIndex)
                    trend = 1;
                else if (index < lastIndex)
                    trend = 2;
            }

            // Moves that stay on the same slice before a trend exists, or that go back against the
            // trend, change nothing.
            if (trend == 0)
                return;
            else if (trend == 1 && index < lastIndex)
                return;
            else if (trend == 2 && index > lastIndex)
                return;

            // interpolate the slices between the last and the current index
            slices[index] = direction == 0 ? y : x;
            // Example: lastIndex 10 holds 0.2 and index 14 gets 0.6, so slice 12 becomes 0.2 + 0.4
            // * 2 / 4 = 0.4. The divisor is never zero here, because the trend checks leave index
            // different from lastIndex.
            if (trend == 1) {
                for (int i = lastIndex + 1; i <= index; i++)
                    slices[i] = slices[lastIndex] +
                            (slices[index] - slices[lastIndex]) * (i - lastIndex)
                                    / (index - lastIndex);

            } else {
                for (int i = lastIndex - 1; i >= index; i--)
                    slices[i] = slices[lastIndex] +
                            (slices[index] - slices[lastIndex]) * (lastIndex - i)
                                    / (lastIndex - index);
            }

            stop.set(x, y);
            setPointUniform("stop", stop);

            setFloatArrayUniform("sliceValue", slices);

            // The next move continues from this slice, so successive moves chain into one curve.
            lastIndex = index;
        }
    }

    /**
     * Keeps the given PointF itself, not a copy, and uploads it as the start uniform.
     */
    public void setStart(PointF start) {
        this.start = start;
        setPointUniform("start", this.start);
    }

    public PointF getStop() {
        return new PointF(stop.x, stop.y);
    }

    /**
     * Keeps the caller's PointF as is; later changes by setCenter write into that same object.
     */
    public void setStop(PointF stop) {
        this.stop = stop;
        setPointUniform("stop", this.stop);
    }
}
