// Stand-in for EZFilter (cn.ezandroid.ezfilter): FilterRender, the base of filters added to a
// pipeline (the app's GlitchRenderer extends it).
package cn.ezandroid.ezfilter.core;

/**
 * A filter between a pipeline's input and its end points.
 */
public class FilterRender extends FBORender {

    public FilterRender() {
    }
}
