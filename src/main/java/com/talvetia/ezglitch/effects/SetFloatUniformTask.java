/*
 * Deferred write of one float uniform. The location is resolved through findLocation at run time,
 * and the write applies to whichever program is current then.
 */
package com.talvetia.ezglitch.effects;

import android.opengl.GLES20;

class SetFloatUniformTask implements Runnable {


    final String name;
    final float value;
    final GlitchRenderer renderer;

    SetFloatUniformTask(GlitchRenderer renderer, String name, float value) {
        this.renderer = renderer;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        GLES20.glUniform1f(renderer.findLocation(name), value);

    }
}
