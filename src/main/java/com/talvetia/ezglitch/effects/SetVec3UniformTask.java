/*
 * Deferred write of a single vec3 uniform, located by name at run time.
 */
package com.talvetia.ezglitch.effects;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

class SetVec3UniformTask implements Runnable {


    final String name;
    final float[] values;
    final GlitchRenderer renderer;

    SetVec3UniformTask(GlitchRenderer renderer, String name, float[] values) {
        this.renderer = renderer;
        this.name = name;
        this.values = values;
    }

    @Override
    public void run() {
        // A count of 1 reads only the first three floats, so values needs at least three.
        GLES20.glUniform3fv(renderer.findLocation(name), 1, FloatBuffer.wrap(values));

    }
}
