// Stand-in for the GPU behind GPUImage's offscreen buffer (jp.co.cyberagent.android.gpuimage.PixelBuffer):
// a Robolectric shadow. EGL does not run on this host, so no EGL surface is made: the renderer's
// callbacks run with no GL objects, and getBitmap() answers a blank bitmap of the buffer's size.
package gpu;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jp.co.cyberagent.android.gpuimage.PixelBuffer;

/**
 * PixelBuffer without EGL: keeps the size, drives the renderer, renders nothing.
 */
@Implements(PixelBuffer.class)
public class ShadowPixelBuffer {

    private int width;
    private int height;
    private GLSurfaceView.Renderer renderer;

    /**
     * Only keeps the size, whereas the real constructor also sets up EGL and a pbuffer surface.
     */
    @Implementation
    protected void __constructor__(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        // Callbacks get null GL and config, unlike the real buffer.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, width, height);
    }

    /**
     * Draws one frame, then returns a blank width x height bitmap (no GPU).
     */
    @Implementation
    protected Bitmap getBitmap() {
        renderer.onDrawFrame(null);
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    @Implementation
    protected void destroy() {
    }
}
