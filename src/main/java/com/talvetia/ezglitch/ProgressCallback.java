package com.talvetia.ezglitch;

class ProgressCallback implements cn.ezandroid.ezfilter.video.offscreen.OffscreenVideo.IVideoRenderListener {
    final ExportVideoRunnable holder;

    ProgressCallback(ExportVideoRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onFrameDraw(long l) {
        // Divides by 1,000,000,000 to get seconds. For example, 5,000,000,000 gives 5 s; with
        // videoDuration 20 that is 25%.
        float progressTimeSeconds = l * 1.0f / 1000000000;
        // Skips the update while videoDuration is zero or less, which would divide by zero.
        if (holder.activity.videoDuration > 0) {
            int percent = (int) (progressTimeSeconds * 100 / holder.activity.videoDuration);
            holder.activity.runOnUiThread(new ProgressTextRunnable(this, percent));
        }
    }
}
