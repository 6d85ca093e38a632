/*
 * Renderer that turns a touch drag into a curve of sliceWidth+1 samples. ACTION_DOWN clears the
 * curve and marks start and stop. Later events first lock the drag to forward or backward, then
 * write the cross-axis coordinate at the current slot and fill the gap from the previous slot
 * linearly. The sliceValue, start, stop and direction uniforms carry the result to the shader.
 * Getters and setters let the state be read out and restored.
 */
package com.talvetia.ezglitch.effects;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.Arrays;

public class SliceGlitch extends GlitchRenderer {

    private PointF startPoint;
    private PointF stopPoint;
    /**
     * sliceState is 0 until the drag first moves sideways, then 1 for forward or 2 for backward.
     * lastX is the slot written last.
     */
    private int direction, sliceState, lastX;
    private float[] sliceValues;
    /**
     * Highest slot index. sliceValues holds sliceWidth+1 entries, so the clamped index 640 stays
     * in range.
     */
    private static int sliceWidth = 640;


    public int getDirection() {return direction;}
    /**
     * Getters return copies, so callers cannot change the array or points behind the uniforms.
     */
    public float[] getSliceValues() {
        float[] copy= new float[sliceValues.length];
        System.arraycopy(sliceValues, 0, copy, 0, copy.length);
        return copy;
    }
    public PointF getStartPoint() {return new PointF(startPoint.x,startPoint.y);}
    public PointF getStopPoint() {return new PointF(stopPoint.x,stopPoint.y);}
    /**
     * Stores the given object itself, so later setCenter calls write into that same PointF through
     * set.
     */
    public void setStartPoint(PointF point) {
        startPoint=point;
        setPointUniform("start", startPoint);
    }
    /**
     * setCenter writes up to index sliceWidth, so an array passed here needs at least sliceWidth+1
     * entries.
     */
    public void setSliceValues(float[] values) {
        sliceValues=values;
        setFloatArrayUniform("sliceValue", sliceValues);
    }
    public void setStopPoint(PointF point) {
        stopPoint=point;
        setPointUniform("stop", stopPoint);
    }
    public void setDirection(int dir) {
        direction=dir;
        setIntUniform("direction", direction);
    }

    @Override
    public void setCenter(float effectX, float effectY, int state) {
        if(state<0){return;}
        float sliceAt= direction == 0 ? effectX : effectY;
        // Example: effectX 0.25 with direction 0 gives slot 160.
        int sliceX = (int)(sliceAt *sliceWidth);
        if(sliceX<0){sliceX=0;}else if(sliceX>sliceWidth){sliceX=sliceWidth;}
        if(state==MotionEvent.ACTION_DOWN){
            Arrays.fill(sliceValues,0);
            startPoint.set(effectX,effectY);
            stopPoint.set(effectX,effectY);
            setPointUniform("start", startPoint);
            setPointUniform("stop", stopPoint);
            setIntUniform("direction", direction);
            lastX=sliceX;
            sliceState=0;
            sliceValues[lastX]= direction == 0 ? effectY : effectX;
            return;
        }
        // the first movement fixes whether the drag runs forward (1) or backward (2)
        if(sliceState==0){
            if(sliceX>lastX){
                sliceState=1;
            }else if(sliceX<lastX){
                sliceState=2;
            }
        }
        // With no sideways move yet, or a step against the locked direction, the method returns
        // early, so neither the curve nor lastX changes.
        if(sliceState==0){return;}
        else if(sliceState==1&&sliceX<lastX){return;}
        else if(sliceState==2&&sliceX>lastX){return;}
        sliceValues[sliceX]= direction == 0 ? effectY : effectX;
        // linearly interpolate the samples between the previous and current position
        if(sliceState==1){
            for (int i = lastX + 1; i <= sliceX; i++) {
                // The loops start one slot past lastX, so sliceValues[lastX] is read unchanged.
                // For example, lastX 160 holding 0.2 and sliceX 164 holding 0.6 give 0.3, 0.4, 0.5
                // and 0.6.
                sliceValues[i] = sliceValues[lastX] + (sliceValues[sliceX] - sliceValues[lastX]) * (i - lastX) / (sliceX - lastX);
            }
        }else{
            for (int i = lastX - 1; i >= sliceX; i--) {
                sliceValues[i] = sliceValues[lastX] + (sliceValues[sliceX] - sliceValues[lastX]) * (lastX - i) / (lastX - sliceX);
            }
        }

        stopPoint.set(effectX,effectY);
        setPointUniform("stop", stopPoint);
        setFloatArrayUniform("sliceValue", sliceValues);

        lastX=sliceX;
    }

    @Override
    public void updateInt(String name, int value) {
        switch (name){
            case "direction":
                // Only the field changes here; the direction uniform is sent on the next
                // ACTION_DOWN. Any other name is dropped.
                direction=value;
                return;
        }
    }


    /**
     * All four uniform names must be registered here, because the setters push them by name. The
     * effect id key matches DirectionGlitch.getFragmentShader.
     */
    public SliceGlitch(Context context, EffectSettings effectSettings) {
        super(context, effectSettings);

        startPoint=new PointF();
        stopPoint=new PointF();
        direction=0;
        sliceState=0;

        uniformNames.add("sliceValue");
        uniformNames.add("start");
        uniformNames.add("stop");
        uniformNames.add("direction");

        setFragmentShader(SecureEnvironment.getString("NcRXqJQ2Lf039EGMRj5y"));

        // Allocates 641 slots, one for every clamped index from 0 to sliceWidth.
        sliceValues=new float[sliceWidth+1];
        Arrays.fill(sliceValues,0);
    }
}
