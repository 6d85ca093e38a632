// Stand-in for EZFilter (cn.ezandroid.ezfilter): IFitView, a view that shows a pipeline.
package cn.ezandroid.ezfilter.core.environment;

import cn.ezandroid.ezfilter.core.RenderPipeline;

/**
 * A view that holds a pipeline and draws it on request.
 */
public interface IFitView {

    void setRenderPipeline(RenderPipeline pipeline);

    RenderPipeline getRenderPipeline();

    void requestRender();
}
