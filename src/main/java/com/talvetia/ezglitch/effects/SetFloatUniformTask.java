package com.talvetia.ezglitch.effects;

import android.opengl.GLES20;

class SetFloatUniformTask implements Runnable {


    final String name;
    final float value;
    final GlitchRenderer r;

    SetFloatUniformTask(GlitchRenderer r, String name, float value) {
        this.r = r;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        // The location is found by name at run time, so an unknown name gives -1 and is ignored.
        GLES20.glUniform1f(r.findLocation(name), value);

    }
}
