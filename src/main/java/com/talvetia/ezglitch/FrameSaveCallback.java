/*
 * Receives each rendered frame bitmap during an export and writes it as a JPEG into the temp
 * directory under the task's output name. Each call either stops, when isSaving is false, or posts
 * SaveNextFrameRunnable on the UI thread with the index to handle next. RenderPipelineRunnable
 * registers this callback and supplies the frame index and file name it reads.
 */
package com.talvetia.ezglitch;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class FrameSaveCallback implements cn.ezandroid.ezfilter.core.output.BitmapOutput.BitmapOutputCallback {
    final RenderPipelineRunnable task;

    FrameSaveCallback(RenderPipelineRunnable task) {
        this.task = task;
    }

    public void bitmapOutput(Bitmap bitmap) {
        int frameIndex = task.frameIndex;
        Log.e("ffff", "[gif] bitmap output " + frameIndex);
        // Returning here posts nothing, so clearing isSaving ends the chain of frame saves at this
        // frame.
        if (!task.activity.isSaving) {
            return;
        }
        File file = new File(TempFolder.getTempDirectory(), task.outputName);
        // Removes any file of the same name left by an earlier export before writing.
        if (file.exists()) {
            file.delete();
        }
        try {
            // Creates the temp directory when missing; without it the FileOutputStream below would
            // fail with an IOException.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting, keeping compression loss in the saved
            // frames low.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            // On IOException, frameIndex keeps the current index, so the same frame is requested
            // again.
            frameIndex = this.task.frameIndex + 1;
            Log.e("ffff", "[gif] bitmap output next update + 1 = " + frameIndex);
        } catch (IOException e) {
            task.activity.logError(e.getMessage());
            e.printStackTrace();
            Log.e("ffff", "[gif] exception = " + e.getMessage());
        }

        // After a good write with task.frameIndex 4, this posts index 5.
        task.activity.runOnUiThread(new SaveNextFrameRunnable(this, frameIndex));
    }
}
