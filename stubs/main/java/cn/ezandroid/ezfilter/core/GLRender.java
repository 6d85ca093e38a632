// Stand-in for EZFilter (cn.ezandroid.ezfilter): the base render, GLRender. Only the members the
// app's renderers use. There is no GPU here, so no shader is compiled and nothing is drawn: a draw
// runs the queued tasks and the render's own drawFrame().
package cn.ezandroid.ezfilter.core;

import java.util.LinkedList;
import java.util.Queue;

/**
 * One render of a pipeline. The pipeline drives it through onDrawFrame().
 */
public class GLRender {

    protected int mProgramHandle;
    protected int mPositionHandle;
    protected int mTextureCoordHandle;
    /** Index of the texture-coordinate set in use (0 = no rotation). */
    protected int mCurrentRotation;
    protected int mTextureIn;
    protected int mWidth;
    protected int mHeight;

    private String mVertexShader = "";
    private String mFragmentShader = "";
    private boolean mInitialized;
    private final Queue<Runnable> mRunOnDraw = new LinkedList<>();

    /**
     * Sets the vertex shader source; the handles are fetched again at the next draw.
     */
    public void setVertexShader(String vertexShader) {
        mVertexShader = vertexShader;
        mInitialized = false;
    }

    /**
     * Sets the fragment shader source; the handles are fetched again at the next draw.
     */
    public void setFragmentShader(String fragmentShader) {
        mFragmentShader = fragmentShader;
        mInitialized = false;
    }

    /**
     * Drops the set-up state: the handles are fetched again at the next draw.
     */
    public void reInit() {
        mInitialized = false;
    }

    /**
     * Queues a task that runs at the start of the next draw.
     */
    public void runOnDraw(Runnable runnable) {
        synchronized (mRunOnDraw) {
            mRunOnDraw.add(runnable);
        }
    }

    /**
     * One draw: fetches the handles once, runs the queued tasks, then drawFrame().
     */
    public void onDrawFrame() {
        if (!mInitialized) {
            initShaderHandles();
            mInitialized = true;
        }
        while (true) {
            Runnable task;
            synchronized (mRunOnDraw) {
                task = mRunOnDraw.poll();
            }
            if (task == null) break;
            task.run();
        }
        drawFrame();
    }

    void setRenderSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     * No program is compiled here (no GPU), so the handles keep their values.
     */
    protected void initShaderHandles() {
    }

    /**
     * No vertex buffers here (no GPU).
     */
    protected void bindShaderVertices() {
    }

    protected void bindShaderValues() {
        bindShaderVertices();
    }

    /**
     * Binds the shader values; no draw call is made (no GPU).
     */
    protected void drawFrame() {
        bindShaderValues();
    }
}
