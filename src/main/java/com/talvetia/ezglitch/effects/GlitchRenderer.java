/*
 * Wraps one effect's settings in an EZFilter render. The constructor takes the shaders and the
 * allowed uniform names from the settings. applySettings and the set*Uniform methods queue uploads
 * of param values, while time, frame size and pointer are held in fields and written in
 * bindShaderValues on every draw. Until initShaderHandles has run, the locations of those three
 * stay -1.
 */
package com.talvetia.ezglitch.effects;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;

import com.talvetia.ezglitch.model.ChoiceParam;
import com.talvetia.ezglitch.model.FloatParam;
import com.talvetia.ezglitch.model.VectorParam;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.List;

import cn.ezandroid.ezfilter.core.FilterRender;

/**
 * Base EZFilter render of every effect. Besides the settings' uniforms it uploads, on each draw,
 * the time, the frame size and the pointer under the same SecureEnvironment names as BaseFilter.
 * Uniform uploads are queued with runOnDraw, so they run on the GL thread before the next draw.
 */
public class GlitchRenderer extends FilterRender {

    /**
     * Kept for effects that declare textures; no present effect does.
     */
    protected final Context context;

    /**
     * Only these names are sent by the set*Uniform methods. Starts as the settings' uniform names;
     * subclasses add the ones they send themselves.
     */
    protected List<String> uniformNames;

    /**
     * When true, the pointer circles the middle of the frame by itself as the time advances.
     */
    protected boolean autoCenter;

    /**
     * Set once at construction; every elapsed time is measured from this value.
     */
    private final long startTime = System.currentTimeMillis();
    /**
     * Seconds since startTime as of the last updateElapsedTime call; it stays 0 until that method
     * runs.
     */
    private float time;
    private boolean trackTime;

    /**
     * Until setFrameSize is called, the frame is taken to be 720 by 1280.
     */
    private final float[] frameSize = {720f, 1280f};
    /**
     * Starts at the middle of the frame, in the same 0 to 1 units that setCenter uses.
     */
    private final float[] pointer = {0.5f, 0.5f};

    /**
     * OpenGL ES ignores glUniform calls with location -1, so a shader that lacks one of these
     * uniforms still draws.
     */
    private int timeLocation = -1;
    private int frameSizeLocation = -1;
    private int pointerLocation = -1;

    public GlitchRenderer(Context context, EffectSettings settings) {
        this.context = context;
        // Kept as the settings return it; the set*Uniform methods check names against it on every
        // call.
        uniformNames = settings.getUniformNames();
        setFragmentShader(settings.getFragmentShader());
        // Only the depth effect has its own vertex shader.
        if (settings.getDepthShader() != null) {
            setVertexShader(settings.getDepthShader());
        }
    }

    /**
     * Pushes every float, choice (its selected option's value) and vector through updateFloat,
     * updateInt and forwardFloatArray, then the settings' center, if any, as a config pointer
     * (action -1).
     */
    public void applySettings(EffectSettings settings) {
        // Each call only queues a task, so nothing reaches the GPU before the next draw.
        for (FloatParam param : settings.getFloatParams()) {
            updateFloat(param.getName(), param.getValue());
        }
        for (ChoiceParam param : settings.getChoiceParams()) {
            // Example: a choice whose options are valued 0 and 1, with selected index 1, sends 1
            // to updateInt.
            updateInt(param.getName(), param.getOptions().get(param.getSelectedIndex()).getValue());
        }
        for (VectorParam param : settings.getVectorParams()) {
            forwardFloatArray(param.getName(), param.getValues());
        }
        PointF center = settings.getPointer();
        if (center != null) {
            // setCenter stores x and y whatever the action is; -1 only marks this point as coming
            // from the settings.
            setCenter(center.x, center.y, -1);
        }
    }

    /**
     * updateFloat, updateInt and forwardFloatArray only forward to the set*Uniform methods, which
     * do the name check.
     */
    public void updateFloat(String name, float value) {
        setFloatUniform(name, value);
    }

    public void updateInt(String name, int value) {
        setIntUniform(name, value);
    }

    public void forwardFloatArray(String name, float[] values) {
        setFloatArrayUniform(name, values);
    }

    public void setFloatUniform(String name, float value) {
        // A name not in uniformNames is dropped without error, so settings can carry params the
        // shader does not use.
        if (uniformNames.contains(name)) runOnDraw(new SetFloatUniformTask(this, name, value));
    }

    public void setIntUniform(String name, int value) {
        if (uniformNames.contains(name)) runOnDraw(new SetIntUniformTask(this, name, value));
    }

    public void setFloatArrayUniform(String name, float[] values) {
        if (uniformNames.contains(name)) runOnDraw(new SetFloatArrayUniformTask(this, name, values));
    }

    /**
     * Sent as (x, y, 0); the point's values are read now, so later changes to it need another call.
     */
    public void setPointUniform(String name, PointF point) {
        if (uniformNames.contains(name)) runOnDraw(new SetVec3UniformTask(this, name, new float[]{point.x, point.y, 0f}));
    }

    /**
     * -1 when the current program has no uniform of that name.
     */
    int findLocation(String name) {
        // Uses the base render's program handle, so it returns a real location only after the
        // program is built.
        return GLES20.glGetUniformLocation(mProgramHandle, name);
    }

    /**
     * Scales the frame so that its shorter side is 720, like BaseFilter.setFrameSize.
     */
    public void setFrameSize(float width, float height) {
        // Example: 1080 by 1920 gives 720 by 1280, and 1920 by 1080 gives 1280 by 720. A square
        // frame takes the else branch and becomes 720 by 720.
        if (width < height) {
            frameSize[0] = 720;
            frameSize[1] = height * 720 / width;
        } else {
            frameSize[0] = width * 720 / height;
            frameSize[1] = 720;
        }
    }

    /**
     * With true, the time follows the clock on every draw; otherwise it only moves on
     * updateElapsedTime.
     */
    public void setTrackTime(boolean trackTime) {
        this.trackTime = trackTime;
    }

    /**
     * Sets the time to the seconds elapsed since construction.
     */
    public void updateElapsedTime() {
        // Example: 2500 ms after construction gives a time of 2.5.
        time = (System.currentTimeMillis() - startTime) / 1000f;
    }

    /**
     * Pointer position, 0 to 1 on each axis. A negative action marks a position from the settings
     * rather than a touch.
     */
    public void setCenter(float x, float y, int action) {
        // The action is not stored; only x and y are kept, and they are sent on the next draw.
        pointer[0] = x;
        pointer[1] = y;
    }

    /**
     * Drops the GL state, so the render is set up again on the context that draws it next.
     */
    public void release() {
        reInit();
    }

    @Override
    protected void initShaderHandles() {
        super.initShaderHandles();
        // These are looked up after super has set up the program, so mProgramHandle is valid at
        // this point.
        timeLocation = findLocation(SecureEnvironment.getString("ee69"));
        frameSizeLocation = findLocation(SecureEnvironment.getString("fff69"));
        pointerLocation = findLocation(SecureEnvironment.getString("gg69"));
    }

    @Override
    protected void bindShaderValues() {
        super.bindShaderValues();
        // With trackTime off, time stays where updateElapsedTime last put it, and the pointer
        // orbit below pauses too.
        if (trackTime) {
            updateElapsedTime();
        }
        // The orbit overwrites any point set by setCenter. Example: at time 0 the pointer is (0.8,
        // 0.5), and at about 1.57 seconds it is (0.5, 0.8).
        if (autoCenter) {
            // One turn of radius 0.3 about the middle every 2 pi seconds.
            pointer[0] = 0.5f + 0.3f * (float) Math.cos(time);
            pointer[1] = 0.5f + 0.3f * (float) Math.sin(time);
        }
        // These three are written directly on every draw, after super.bindShaderValues, rather
        // than queued like the param uniforms.
        GLES20.glUniform1f(timeLocation, time);
        GLES20.glUniform2fv(frameSizeLocation, 1, frameSize, 0);
        GLES20.glUniform2fv(pointerLocation, 1, pointer, 0);
    }
}
