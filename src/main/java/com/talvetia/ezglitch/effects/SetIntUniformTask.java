/*
 * Deferred write of one int uniform. It resolves the location by name through findLocation when
 * run and targets the program current at that time.
 */
package com.talvetia.ezglitch.effects;

import android.opengl.GLES20;

class SetIntUniformTask implements Runnable {


    final String name;
    final int value;
    final GlitchRenderer renderer;

    SetIntUniformTask(GlitchRenderer renderer, String name, int value) {
        this.renderer = renderer;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        GLES20.glUniform1i(renderer.findLocation(name), value);

    }
}
