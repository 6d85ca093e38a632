// Stand-in for the GPU behind GLSurfaceView (android.opengl.GLSurfaceView$EglHelper, hidden): a
// Robolectric shadow. EGL does not run on this host, so the helper makes no display, context or
// surface, and the view's GL thread runs its renderer with no GL objects.
package gpu;

import javax.microedition.khronos.opengles.GL;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * EglHelper without EGL: every step succeeds and does nothing.
 */
@Implements(className = "android.opengl.GLSurfaceView$EglHelper", isInAndroidSdk = false)
public class ShadowEglHelper {

    /** EGL10.EGL_SUCCESS */
    private static final int EGL_SUCCESS = 0x3000;

    @Implementation
    protected void start() {
    }

    @Implementation
    protected boolean createSurface() {
        return true;
    }

    @Implementation
    protected GL createGL() {
        // Gives null where the real helper wraps its EGL context's GL, so the renderer always
        // receives null.
        return null;
    }

    @Implementation
    protected int swap() {
        return EGL_SUCCESS;
    }

    @Implementation
    protected void destroySurface() {
    }

    @Implementation
    protected void finish() {
    }
}
