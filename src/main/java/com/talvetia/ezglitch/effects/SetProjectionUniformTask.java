package com.talvetia.ezglitch.effects;

import android.opengl.GLES20;

/**
 * Uploads the projection matrix. The array is kept by reference, so it must not be changed after
 * posting.
 */
class SetProjectionUniformTask implements Runnable {

    final float[] matrix;
    final EffectRenderer r;

    SetProjectionUniformTask(EffectRenderer r, float[] value) {
        this.r = r;
        matrix = value;
    }

    @Override
    public void run() {
        GLES20.glUniformMatrix4fv(r.projectionLocation, 1, false, matrix, 0);
    }
}
