// Stand-in for EZFilter (cn.ezandroid.ezfilter): OffscreenVideo, the offscreen export of a video
// through filters. No decoder, encoder or GPU here: save() writes the input video unchanged to the
// output path and reports its duration once as progress.
package cn.ezandroid.ezfilter.video.offscreen;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.ezandroid.ezfilter.core.FBORender;
import cn.ezandroid.ezfilter.media.util.MediaUtil;

/**
 * Exports inputPath with the added filters at the given bitrate (here: a byte copy).
 */
public class OffscreenVideo {

    /**
     * Progress: time is the presentation time of the frame just drawn, in nanoseconds.
     */
    public interface IVideoRenderListener {

        void onFrameDraw(long time);
    }

    private final String mInputPath;
    private final int mBitrate;
    private final List<FBORender> mFilterRenders = new ArrayList<>();
    private IVideoRenderListener mListener;

    public OffscreenVideo(String inputPath, int bitrate) {
        mInputPath = inputPath;
        mBitrate = bitrate;
    }

    public void addFilterRender(FBORender render) {
        mFilterRenders.add(render);
    }

    public void setVideoRenderListener(IVideoRenderListener listener) {
        mListener = listener;
    }

    public void save(String outputPath) throws IOException {
        try (InputStream in = new FileInputStream(mInputPath);
             OutputStream out = new FileOutputStream(outputPath)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        if (mListener != null) {
            mListener.onFrameDraw(MediaUtil.getMetadata(mInputPath).duration * 1000000L);
        }
    }
}
