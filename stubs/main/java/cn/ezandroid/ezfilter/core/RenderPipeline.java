// Stand-in for EZFilter (cn.ezandroid.ezfilter): RenderPipeline, an input render, filters and end
// points (e.g. the recorder added by enableRecord). No GPU: render() runs each render's draw in
// order, and output() answers a blank bitmap of the input's size.
package cn.ezandroid.ezfilter.core;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import cn.ezandroid.ezfilter.core.output.BitmapOutput;
import cn.ezandroid.ezfilter.media.record.RecordableRender;

/**
 * Start point render -> filter renders -> end point renders.
 */
public class RenderPipeline {

    private GLRender mStartPointRender;
    private final List<FBORender> mFilterRenders = new ArrayList<>();
    private final List<GLRender> mEndPointRenders = new ArrayList<>();

    public synchronized void setStartPointRender(GLRender render) {
        mStartPointRender = render;
    }

    public GLRender getStartPointRender() {
        return mStartPointRender;
    }

    public synchronized void addFilterRender(FBORender render) {
        render.setRenderSize(mStartPointRender.mWidth, mStartPointRender.mHeight);
        mFilterRenders.add(render);
    }

    public synchronized void removeFilterRender(FBORender render) {
        mFilterRenders.remove(render);
    }

    public synchronized void addEndPointRender(GLRender render) {
        render.setRenderSize(mStartPointRender.mWidth, mStartPointRender.mHeight);
        mEndPointRenders.add(render);
    }

    public List<GLRender> getEndPointRenders() {
        return mEndPointRenders;
    }

    /**
     * Sets whether the recorders among the end points record audio.
     */
    public synchronized void enableRecordAudio(boolean recordAudio) {
        for (GLRender render : mEndPointRenders) {
            if (render instanceof RecordableRender) {
                ((RecordableRender) render).enableRecordAudio(recordAudio);
            }
        }
    }

    /**
     * Draws every render once, in pipeline order.
     */
    public synchronized void render() {
        mStartPointRender.onDrawFrame();
        for (FBORender render : mFilterRenders) {
            render.onDrawFrame();
        }
        for (GLRender render : mEndPointRenders) {
            render.onDrawFrame();
        }
    }

    /**
     * Calls back, on the calling thread, with a bitmap of the input's size. Pixels are blank (no
     * GPU); withFilter draws the pipeline once first.
     */
    public void output(BitmapOutput.BitmapOutputCallback callback, boolean withFilter) {
        if (withFilter) {
            render();
        }
        callback.bitmapOutput(Bitmap.createBitmap(mStartPointRender.mWidth, mStartPointRender.mHeight,
                Bitmap.Config.ARGB_8888));
    }
}
