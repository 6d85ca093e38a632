// Stand-in for EZFilter (cn.ezandroid.ezfilter): OnTextureAcceptableListener, the receiver of a
// render's output texture.
package cn.ezandroid.ezfilter.core;

/**
 * Receives the output texture of source.
 */
public interface OnTextureAcceptableListener {

    void onTextureAcceptable(int texture, GLRender source);
}
