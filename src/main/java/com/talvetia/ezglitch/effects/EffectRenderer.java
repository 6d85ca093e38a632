/*
 * Renders the input texture on a 3D grid mesh and hands the resulting output texture to each
 * registered listener. Touch input, zoom and settings change a rotation matrix, a scale matrix and
 * a saved drag base. Each change multiplies rotation by scale and queues the product through
 * runOnDraw. setAspectRatio queues a perspective projection the same way. Both queued tasks read
 * the uniform locations that initShaderHandles looks up, so that lookup must happen before they
 * run. Density and aspect changes rebuild the mesh directly on the calling thread.
 */
package com.talvetia.ezglitch.effects;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.MotionEvent;

import com.talvetia.ezglitch.mesh.GridMesh;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import cn.ezandroid.ezfilter.core.OnTextureAcceptableListener;

/**
 * Draws GridMesh into mFrameBuffer[0] with the model-view and projection uniforms. Matrix and
 * projection changes go through posted tasks, not direct GL calls.
 */
public class EffectRenderer extends GlitchRenderer {

    /**
     * Clear color as RGB. glClearColor reads indexes 0 to 2, so any replacement array needs at
     * least three elements.
     */
    private float[] clearColor = {0, 0, 0};
    /**
     * Set from the pointSize key but applied as the GL line width in drawFrame.
     */
    private float pointSize = 1;

    /**
     * Grid density handed to GridMesh. PointsEffect's default density of 10 maps to this same 50
     * through updateFloat.
     */
    private int density = 50;

    protected GridMesh mesh;
    protected GridMesh.DrawMode drawMode = GridMesh.DrawMode.DRAW_TRIANGLES;

    protected int modelViewLocation;
    protected int projectionLocation;

    protected float touchStartX;
    protected float touchStartY;

    protected float aspectRatio = 1.f;

    /**
     * Current rotation only. Zoom lives in scaleMatrix, and the two are multiplied together when
     * posted.
     */
    private float[] modelMatrix;

    private float[] scaleMatrix;

    /**
     * Rotation at the end of the last drag. Each move builds a fresh rotation from the total
     * offset since ACTION_DOWN and applies it to this base, rather than stacking rotations from
     * each event.
     */
    private float[] savedMatrix;

    /**
     * Every GL enum below comes from SecureEnvironment.getLong, so none of them is a literal here.
     */
    int blendSrc = (int)SecureEnvironment.getLong("gg1");
    int blendDst = (int)SecureEnvironment.getLong("gg2");
    int colorBufferBit = (int)SecureEnvironment.getLong("gg3");
    int depthBufferBit = (int)SecureEnvironment.getLong("gg4");

    int blendCap = (int)SecureEnvironment.getLong("gg5");
    int lineSmoothCap = (int)SecureEnvironment.getLong("gg6");

    int pointsMode = (int)SecureEnvironment.getLong("gg7");
    int linesMode = (int)SecureEnvironment.getLong("gg8");
    int trianglesMode = (int)SecureEnvironment.getLong("gg9");

    /**
     * Used both to bind mFrameBuffer[0] and to rebind 0 after drawing.
     */
    int framebufferTarget = (int)SecureEnvironment.getLong("gg10");
    int indexType = (int)SecureEnvironment.getLong("gg11");
    int componentType = (int)SecureEnvironment.getLong("gg12");


    public EffectRenderer(Context context, EffectSettings settings) {

        super(context, settings);

        modelMatrix = new float[16];
        Matrix.setIdentityM(modelMatrix, 0);

        scaleMatrix = new float[16];
        Matrix.setIdentityM(scaleMatrix, 0);

        savedMatrix = new float[16];
        // Starts equal to the identity model matrix, so the first drag rotates from rest.
        System.arraycopy(modelMatrix, 0, savedMatrix, 0, modelMatrix.length);

        mesh = new GridMesh(aspectRatio, density);
    }

    /**
     * Returns a copy, so callers cannot change the live rotation.
     */
    public float[] getModelMatrix(){
        float[] result = new float[16];
        System.arraycopy(modelMatrix, 0, result, 0, modelMatrix.length);
        return result;
    }

    public void setAspectRatio(float ratio) {
        aspectRatio = ratio;

        float[] matrix = new float[16];
        // The frustum has width 1, height aspectRatio, near plane 3 and far plane 9. For example,
        // a ratio of 2 gives y from -1 to 1 at the near plane. Translating by -6 places the model
        // origin midway between the two planes.
        Matrix.frustumM(matrix, 0, -0.5f, 0.5f, aspectRatio * -0.5f, aspectRatio * 0.5f, 3, 9);
        Matrix.translateM(matrix, 0, 0, 0, -6);

        // The mesh is rebuilt with the new ratio right away, while the projection waits for the
        // next draw.
        mesh = new GridMesh(aspectRatio, density);

        postProjection(matrix);
    }

    @Override
    public void setCenter(float x, float y, int action) {
        // Only records the start point; nothing is posted until a move.
        if (action == MotionEvent.ACTION_DOWN) {
            touchStartX = x;
            touchStartY = y;
            return;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Rotate relative to the matrix saved when the drag ended last time
            float dx = x - touchStartX;
            float dy = y - touchStartY;

            // Skips a zero offset, which would give a zero-length rotation axis.
            if (Math.abs(dx) > 0 || Math.abs(dy) > 0) {

                // The angle is the drag length times -90 degrees, about the axis (dy, -dx, 0),
                // which is perpendicular to the drag. Example: dx 0.1 and dy 0 give r 0.1, so a -9
                // degree turn about (0, -0.1, 0), the y axis.
                float r = (float)Math.sqrt(dx * dx + dy * dy);

                float[] rotMatrix = new float[16];
                Matrix.setIdentityM(rotMatrix, 0);

                Matrix.rotateM(rotMatrix, 0, -r * 90f, dy, -dx, 0.f);

                // The rotation is applied on top of savedMatrix, so modelMatrix is replaced on
                // every move rather than accumulated.
                Matrix.multiplyMM(modelMatrix,0, rotMatrix, 0, savedMatrix, 0);

                float[] matrix = new float[16];
                Matrix.multiplyMM(matrix, 0, modelMatrix, 0, scaleMatrix, 0);

                postMatrix(matrix);
            }


        } else if (action == MotionEvent.ACTION_UP) {
            // Commits the drag result as the base for the next drag.
            System.arraycopy(modelMatrix, 0, savedMatrix, 0, modelMatrix.length);
        } else {

            // Absolute rotation from the offset to the view center
            x = x - 0.5f;
            y = y - 0.5f;

            // Uses the same formula as a drag, but from the offset to the center. For example,
            // (0.8, 0.5) gives offset (0.3, 0), r 0.3, and a -27 degree turn about the y axis.
            // savedMatrix is not updated here, so a later drag starts from the last committed
            // drag.
            float r = (float) Math.sqrt(x * x + y * y);

            Matrix.setIdentityM(modelMatrix, 0);
            Matrix.rotateM(modelMatrix, 0, -r * 90f, y, -x, 0.f);

            float[] matrix = new float[16];

            Matrix.multiplyMM(matrix, 0, modelMatrix, 0, scaleMatrix, 0);

            postMatrix(matrix);

        }
    }

    @Override
    public void applySettings(EffectSettings settings) {
        super.applySettings(settings);

        // A non-null matrix from the settings becomes both the current and the saved rotation via
        // setMatrix.
        if (null != settings.getMatrix()) {
            setMatrix(settings.getMatrix());
        }

    }

    @Override
    public void updateInt(String key, int value) {
        if (key.equals("drawType")) {
            // value indexes DrawMode in declaration order; a value outside that range throws
            // ArrayIndexOutOfBoundsException.
            drawMode = GridMesh.DrawMode.values()[value];
        }

    }

    @Override
    public void forwardFloatArray(String key, float[] value) {
        if (key.equals("clearColor")) {
            // Keeps the caller's array itself, not a copy, and drawFrame reads its first three
            // entries on each frame.
            clearColor = value;
        }
    }

    protected void postMatrix(float[] matrix) {
        // Queued through runOnDraw rather than written here. Every caller in this class passes a
        // newly allocated array, so the queued task never sees later edits.
        runOnDraw(new SetMatrixUniformTask(this, matrix));
    }

    @Override
    public void updateFloat(String key, float value) {

        if (key.equals("zoom")) {
            // Scales uniformly on all three axes. Because model times scale is posted, vertices
            // are scaled before they are rotated; for example, zoom 2 doubles the mesh size.
            Matrix.setIdentityM(scaleMatrix, 0);
            Matrix.scaleM(scaleMatrix, 0, value, value, value);

            float[] matrix = new float[16];
            Matrix.multiplyMM(matrix, 0, modelMatrix, 0, scaleMatrix, 0);

            postMatrix(matrix);
        } else if (key.equals("pointSize")) {
            pointSize = value;
        } else if (key.equals("density")) {
            // The cast applies before the multiply, so the value is floored to a whole step of 5:
            // 10.7 gives 50, 4 gives 20, and 16 gives 80.
            int newDensity = (int)Math.floor(value) *5;

            // Rebuilds only on a real change, so slider moves within one step keep the current
            // mesh.
            if (newDensity != density) {
                density = newDensity;
                mesh = new GridMesh(aspectRatio, density);
            }

        }
        
    }

    protected void postProjection(float[] matrix) {
        runOnDraw(new SetProjectionUniformTask(this, matrix));
    }

    public void setMatrix(float[] matrix) {
        // Null is ignored, which leaves both the current and the saved rotation as they were.
        if (null == matrix) {
            return;
        }

        System.arraycopy(matrix, 0, modelMatrix, 0, modelMatrix.length);
        // Copying into savedMatrix as well makes the next drag continue from this matrix.
        System.arraycopy(matrix, 0, savedMatrix, 0, modelMatrix.length);

        float[] m = new float[16];
        Matrix.multiplyMM(m, 0, modelMatrix, 0, scaleMatrix, 0);

        postMatrix(m);
    }

    @Override
    protected void bindShaderVertices() {
        // Strides of 12 and 8 bytes equal three and two 4-byte components, so the mesh buffers
        // must be tightly packed.
        GLES20.glVertexAttribPointer(mPositionHandle, 3, componentType, false, 12, mesh.vertexBuffer);
        GLES20.glEnableVertexAttribArray(mPositionHandle);

        // Texture coordinates come from a separate buffer for each value of mCurrentRotation.
        GLES20.glVertexAttribPointer(mTextureCoordHandle, 2, componentType, false, 8, mesh.texCoordBuffers[mCurrentRotation]);
        GLES20.glEnableVertexAttribArray(mTextureCoordHandle);
    }

    @Override
    protected void drawFrame() {

        GLES20.glBindFramebuffer(framebufferTarget, mFrameBuffer[0]);

        if (0 == mTextureIn) {
            return;
        }

        // The earlier viewport is kept while either size is still zero.
        if (0 != this.mWidth && 0 != this.mHeight) {
            GLES20.glViewport(0, 0, this.mWidth, this.mHeight);
        }

        GLES20.glUseProgram(mProgramHandle);

        // Blending and line smoothing are enabled again on every frame.
        GLES20.glBlendFunc(blendSrc, blendDst);
        GLES20.glEnable(blendCap);

        // Alpha is always 1, whatever clearColor holds. Both the color and depth buffers are
        // cleared.
        GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], 1.0f);
        GLES20.glClear(colorBufferBit | depthBufferBit);

        GLES20.glEnable(lineSmoothCap);
        GLES20.glLineWidth(pointSize);

        // Values are bound after glUseProgram, because glUniform calls apply to the program
        // currently in use.
        bindShaderValues();

        // Each draw mode has its own index buffer in the mesh
        switch (drawMode) {

            case DRAW_POINTS:
                GLES20.glDrawElements(pointsMode, mesh.indexCounts[0], indexType, mesh.indexBuffers[0]);

                break;
            case DRAW_GRID_LINES:
                GLES20.glDrawElements(linesMode, mesh.indexCounts[1], indexType, mesh.indexBuffers[1]);

                break;
            case DRAW_SCAN_LINES:
                GLES20.glDrawElements(linesMode, mesh.indexCounts[2], indexType, mesh.indexBuffers[2]);

                break;
            case DRAW_DIAGONAL_LINES:
                GLES20.glDrawElements(linesMode, mesh.indexCounts[3], indexType, mesh.indexBuffers[3]);

                break;
            default:
                // The default covers DRAW_TRIANGLES and any mode not matched above, using index
                // buffer 4.
                GLES20.glDrawElements(trianglesMode, mesh.indexCounts[4], indexType, mesh.indexBuffers[4]);
                break;
        }

        // Rebinds the default framebuffer before notifying listeners, which receive
        // mTextureOut[0].
        GLES20.glBindFramebuffer(framebufferTarget, 0);

        // Held while iterating, so changes made under the same lock wait until notification ends.
        // Null listeners and a missing output texture are skipped.
        synchronized (mTargets) {
            for (OnTextureAcceptableListener listener : mTargets) {
                if (null != listener && null != mTextureOut && mTextureOut.length > 0) {
                    listener.onTextureAcceptable(mTextureOut[0], this);
                }
            }
        }


    }

    @Override
    protected void initShaderHandles() {
        super.initShaderHandles();
        // The first uniform looked up feeds SetProjectionUniformTask and the second feeds
        // SetMatrixUniformTask.
        projectionLocation = GLES20.glGetUniformLocation(mProgramHandle, SecureEnvironment.getString("e60"));
        modelViewLocation = GLES20.glGetUniformLocation(mProgramHandle, SecureEnvironment.getString("f60"));
    }
}
