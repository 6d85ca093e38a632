// Stand-in for EZFilter (cn.ezandroid.ezfilter): FitViewHelper, here only its ScaleType.
package cn.ezandroid.ezfilter.core.environment;

/**
 * How a fit view fits the picture.
 */
public class FitViewHelper {

    public enum ScaleType {
        FIT_CENTER,
        CENTER_CROP
    }
}
