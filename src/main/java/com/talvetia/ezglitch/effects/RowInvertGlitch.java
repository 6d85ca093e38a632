package com.talvetia.ezglitch.effects;

import android.content.Context;
import android.view.MotionEvent;

import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.Arrays;

/**
 * Renderer that flips the sign of horizontal bands chosen by dragging. Each entry of invertedRows
 * is either -1 or 1, one per band.
 */
public class RowInvertGlitch extends GlitchRenderer {

    private int startRow;
    private int lastRow;
    private float[] invertedRows;



    /**
     * Returns a copy, so callers cannot change the committed row signs behind the uniform.
     */
    public float[] getInvertedRows() {
        float[] copy= new float[invertedRows.length];
        System.arraycopy(invertedRows, 0, copy, 0, copy.length);
        return copy;
    }
    /**
     * Stores the caller's array itself and pushes it to the shader. Its length must be lastRow+1,
     * because setCenter copies that many entries.
     */
    public void setInvertedRows(float[] rows) {
        invertedRows=rows;
        setFloatArrayUniform("yInverted", invertedRows);
    }

    /**
     * One band covers two units of height. For example, 1080 gives lastRow 540 and 541 entries,
     * all reset to -1.
     */
    @Override
    public void setFrameSize(float width, float height) {
        super.setFrameSize(width, height);
        lastRow=(int)(height /2.0f);
        invertedRows=new float[lastRow+1];
        Arrays.fill(invertedRows,-1.0f);
    }

    /**
     * A negative state is ignored. Here effectY is normalized, so 0.5 with lastRow 540 selects row
     * 270.
     */
    @Override
    public void setCenter(float effectX, float effectY, int state) {
        if(state<0){return;}
        int row=(int)(effectY*lastRow);
        if(row<0){row=0;}else if(row>lastRow){row=lastRow;}
        if(state==MotionEvent.ACTION_DOWN){
            startRow=row;
            return;
        }
        // flip the sign of every row between the drag start and the current row
        float[] flipped = new float[lastRow+1];
        System.arraycopy(invertedRows, 0, flipped, 0, lastRow+1);
        // Both loops include the start row and the current row, whichever way the drag runs.
        if(row>startRow){
            for (int i = startRow; i <= row; i++) { flipped[i]= flipped[i] * -1.0f;}
        }else{
            for (int i = startRow; i >= row; i--) { flipped[i]= flipped[i] * -1.0f; }
        }
        // Only ACTION_UP commits the flips. Any other positive state just previews them, so every
        // move recomputes from the committed signs instead of flipping twice.
        if(state==MotionEvent.ACTION_UP){
            System.arraycopy(flipped, 0, invertedRows, 0, lastRow+1);
        }
        setFloatArrayUniform("yInverted", flipped);
    }


    /**
     * "yInverted" must be registered here before setFloatArrayUniform sends it. The effect id key
     * matches RowInvertDefaults.getFragmentShader.
     */
    public RowInvertGlitch(Context context, EffectSettings effectSettings) {
        super(context, effectSettings);

        uniformNames.add("yInverted");
        setFragmentShader(SecureEnvironment.getString("Q0q5JKEIFQ4EvsYuZ1b0"));
    }
}
