// Stand-in for EZFilter (cn.ezandroid.ezfilter): TextureFitView, a TextureView that shows a
// pipeline. No GL here (no GPU): requestRender() draws the pipeline once on the calling thread.
package cn.ezandroid.ezfilter.core.environment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import cn.ezandroid.ezfilter.core.RenderPipeline;

/**
 * Holds the pipeline built by EZFilter's into().
 */
public class TextureFitView extends TextureView implements IFitView {

    private RenderPipeline mPipeline;
    private FitViewHelper.ScaleType mScaleType = FitViewHelper.ScaleType.FIT_CENTER;
    /** Number of quarter turns: 0 portrait, 1 landscape. */
    private int mRotate90Degrees;

    public TextureFitView(Context context) {
        super(context);
    }

    public TextureFitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(FitViewHelper.ScaleType scaleType) {
        mScaleType = scaleType;
    }

    public void setRotate90Degrees(int numOfTimes) {
        mRotate90Degrees = numOfTimes;
    }

    @Override
    public void setRenderPipeline(RenderPipeline pipeline) {
        mPipeline = pipeline;
    }

    @Override
    public RenderPipeline getRenderPipeline() {
        return mPipeline;
    }

    @Override
    public void requestRender() {
        if (mPipeline != null) {
            mPipeline.render();
        }
    }
}
