// Stand-in for EZFilter (cn.ezandroid.ezfilter): FBORender, a render that draws into a frame
// buffer and hands its output texture to its targets. No frame buffer exists here (no GPU): the
// ids stay 0.
package cn.ezandroid.ezfilter.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A render with an output texture and the listeners that receive it.
 */
public class FBORender extends GLRender {

    protected int[] mFrameBuffer = new int[1];
    protected int[] mTextureOut = new int[1];
    protected final List<OnTextureAcceptableListener> mTargets = new ArrayList<>();

    /**
     * Draws, then passes the output texture to every target.
     */
    @Override
    protected void drawFrame() {
        super.drawFrame();
        synchronized (mTargets) {
            for (OnTextureAcceptableListener target : mTargets) {
                target.onTextureAcceptable(mTextureOut[0], this);
            }
        }
    }
}
