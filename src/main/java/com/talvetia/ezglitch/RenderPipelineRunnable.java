/*
 * Renders one export frame. For a manual GIF it installs that frame's stored settings on the
 * selected effect and pushes them to the effect renderer; for an auto GIF it advances the
 * renderer's elapsed time instead. It then requests a render and asks filterRenderer to output the
 * frame as a bitmap to FrameSaveCallback, which saves it and posts the next index. frameIndex and
 * outputName are fixed per instance, so each frame uses its own runnable.
 */
package com.talvetia.ezglitch;

import android.app.Dialog;
import android.util.Log;

class RenderPipelineRunnable implements Runnable {
    final ManualGifActivity activity;

    final Dialog dialog;

    final int frameIndex;

    final String outputName;

    RenderPipelineRunnable(ManualGifActivity activity, int frameIndex, String outputName, Dialog dialog) {
        this.activity = activity;
        this.frameIndex = frameIndex;
        this.outputName = outputName;
        this.dialog = dialog;
    }

    public void run() {
        if(!this.activity.isAutoGif) {
            // Manual mode keeps per-frame settings in effectSettings indexed by frameIndex, and
            // frameIndex must fall inside that array.
            if(this.activity.effectSettings[this.frameIndex] != null) {
                // The copy() result is installed rather than the stored array entry itself.
                this.activity.selectedEffect.setSettings(this.activity.effectSettings[this.frameIndex].copy());
            } else {
                // fall back to the nearest earlier frame that has settings
                int i = frameIndex - 1;
                // With effectSettings [s0, null, null, s3] and frameIndex 2, index 1 is checked,
                // then index 0, and a copy of s0 is installed.
                while (this.activity.effectSettings[i] == null) {
                    i--;
                }
                this.activity.selectedEffect.setSettings(this.activity.effectSettings[i].copy());
            }
            // applySettings reads the settings back from selectedEffect, so it receives the copy
            // just installed.
            this.activity.effectRenderer.applySettings(activity.selectedEffect.getSettings());
        }else{
            // Auto mode has no per-frame settings and instead advances the renderer's elapsed time
            // for this frame.
            this.activity.effectRenderer.updateElapsedTime();
        }

        this.activity.mRenderView.requestRender();
        try {
            Log.e("ffff", "[gif] renderpipeline.output " + this.frameIndex);
            // FrameSaveCallback reads this runnable's frameIndex and outputName when the bitmap
            // arrives.
            this.activity.filterRenderer.output(new FrameSaveCallback(this), true);
            this.activity.mRenderView.requestRender();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
