/*
 * Uploads the perspective matrix queued by EffectRenderer.setAspectRatio. It reads
 * projectionLocation only when run, so it must come after initShaderHandles.
 */
package com.talvetia.ezglitch.effects;

import android.opengl.GLES20;

class SetProjectionUniformTask implements Runnable {

    final float[] matrix;
    final EffectRenderer renderer;

    SetProjectionUniformTask(EffectRenderer renderer, float[] matrix) {
        this.renderer = renderer;
        this.matrix = matrix;
    }

    @Override
    public void run() {
        GLES20.glUniformMatrix4fv(renderer.projectionLocation, 1, false, matrix, 0);
    }
}
