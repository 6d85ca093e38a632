/*
 * Writes a float array uniform as a deferred Runnable, looking up its location by name only when
 * run.
 */
package com.talvetia.ezglitch.effects;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

class SetFloatArrayUniformTask implements Runnable {


    final String name;
    final float[] values;
    final GlitchRenderer renderer;

    SetFloatArrayUniformTask(GlitchRenderer renderer, String name, float[] values) {
        this.renderer = renderer;
        this.name = name;
        this.values = values;
    }

    @Override
    public void run() {
        // The count is values.length. FloatBuffer.wrap shares the array, so the values present
        // when the task runs are what gets uploaded.
        GLES20.glUniform1fv(renderer.findLocation(name), values.length, FloatBuffer.wrap(values));

    }
}
