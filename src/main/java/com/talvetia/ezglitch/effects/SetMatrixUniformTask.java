/*
 * Uploads the 4x4 model-view matrix queued by EffectRenderer.postMatrix, reading modelViewLocation
 * when run.
 */
package com.talvetia.ezglitch.effects;

import android.opengl.GLES20;

class SetMatrixUniformTask implements Runnable {

    final float[] matrix;
    final EffectRenderer renderer;

    SetMatrixUniformTask(EffectRenderer renderer, float[] matrix) {
        this.renderer = renderer;
        this.matrix = matrix;
    }

    @Override
    public void run() {
        // transpose is false because android.opengl.Matrix stores matrices column-major.
        GLES20.glUniformMatrix4fv(renderer.modelViewLocation, 1, false, matrix, 0);
    }
}
