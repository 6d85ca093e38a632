package com.talvetia.ezglitch.effects;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

class SetVec3UniformTask implements Runnable {


    final String name;
    final float[] values;
    final GlitchRenderer r;

    SetVec3UniformTask(GlitchRenderer r, String name, float[] values) {
        this.r = r;
        this.name = name;
        this.values = values;
    }

    @Override
    public void run() {
        // Count 1 reads three floats from the wrapped array, so values needs at least three
        // elements.
        GLES20.glUniform3fv(r.findLocation(name), 1, FloatBuffer.wrap(values));

    }
}
