// Stand-in for EZFilter (cn.ezandroid.ezfilter): VideoInput, the start point render of a video
// pipeline. No video is decoded here (no decoder surface, no GPU): start() and pause() only change
// the playing state.
package cn.ezandroid.ezfilter.video;

import android.net.Uri;

import cn.ezandroid.ezfilter.core.FBORender;
import cn.ezandroid.ezfilter.media.util.MediaUtil;

/**
 * The video; its frame size (read from a file Uri, else 0 x 0) is the pipeline's size.
 */
public class VideoInput extends FBORender {

    private final Uri mUri;
    private volatile boolean mPlaying;

    public VideoInput(Uri uri) {
        mUri = uri;
        MediaUtil.Metadata metadata = MediaUtil.getMetadata(uri.getPath());
        mWidth = metadata.width;
        mHeight = metadata.height;
    }

    public String getPath() {
        return mUri.getPath();
    }

    public void start() {
        mPlaying = true;
    }

    public void pause() {
        mPlaying = false;
    }

    public boolean isPlaying() {
        return mPlaying;
    }
}
