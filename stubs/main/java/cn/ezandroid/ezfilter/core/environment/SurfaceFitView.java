// Stand-in for EZFilter (cn.ezandroid.ezfilter): SurfaceFitView, a GLSurfaceView that shows a
// pipeline. No renderer is set, so no GL thread starts (no GPU here): requestRender() draws the
// pipeline once on the calling thread, and the surface callbacks do nothing.
package cn.ezandroid.ezfilter.core.environment;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import cn.ezandroid.ezfilter.core.RenderPipeline;

/**
 * Holds the pipeline built by EZFilter's into().
 */
public class SurfaceFitView extends GLSurfaceView implements IFitView {

    private RenderPipeline mPipeline;
    private FitViewHelper.ScaleType mScaleType = FitViewHelper.ScaleType.FIT_CENTER;

    public SurfaceFitView(Context context) {
        super(context);
    }

    public SurfaceFitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(FitViewHelper.ScaleType scaleType) {
        mScaleType = scaleType;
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
        // Unlike GLSurfaceView's own requestRender, which only asks its GL thread to draw later,
        // this draws at once on the caller's thread, and does nothing while no pipeline is set.
        if (mPipeline != null) {
            mPipeline.render();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
