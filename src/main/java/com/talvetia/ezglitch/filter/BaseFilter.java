/*
 * Runs a GPUImage two-input shader filter and feeds it a common set of uniforms: elapsed time,
 * frame size, pointer position and the named parameters passed to the constructor. Parameter
 * values are first stored in three maps keyed by uniform name, either by the set methods or by
 * applyParams from a FilterConfig. onInit looks up every uniform location once the program exists,
 * storing them in the same order as paramNames. applyUniforms then sends the stored values to GL,
 * so it only works on the GL thread after onInit. onInitialized and onDraw each queue a setter
 * object with runOnDraw.
 */
package com.talvetia.ezglitch.filter;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;

import com.talvetia.ezglitch.model.ChoiceParam;
import com.talvetia.ezglitch.model.FilterConfig;
import com.talvetia.ezglitch.model.FloatParam;
import com.talvetia.ezglitch.model.VectorParam;
import com.u.securekeys.SecureEnvironment;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

public class BaseFilter extends GPUImageTwoInputFilter {

    private final static String TAG = "TestMe";
    protected float time = 0f;
    /**
     * Stays at 720x1280 until setFrameSize runs, and is sent as a vec2.
     */
    protected float[] frameSize = new float[]{720f, 1280f};
    protected float[] pointerPosition = new float[]{720f, 1280f};

    protected int timeLocation;
    protected int frameSizeLocation;
    protected int pointerPositionLocation;

    protected ArrayList<String> paramNames;
    /**
     * Stays null until onInit fills it, so getParamLocation returns -1 for every name before then;
     * index i holds the location for paramNames entry i.
     */
    protected int[] paramLocations = null;

    /**
     * A name may appear in more than one map; applyUniforms checks the float map first, then the
     * int map, then the array map, and uses the first value it finds.
     */
    protected HashMap<String, Float> floatParams = new HashMap<>();
    protected HashMap<String, Integer> intParams = new HashMap<>();
    protected HashMap<String, FloatBuffer> floatArrayParams = new HashMap<>();

    /**
     * Wall-clock start in milliseconds, used by updateTime as time zero.
     */
    protected long startTime;

    public BaseFilter(String vertexShader, String fragmentShader, ArrayList<String> params) {
        super(vertexShader, fragmentShader);
        paramNames = params;
        startTime = System.currentTimeMillis();
        time = 0;
    }

    public BaseFilter(String fragmentShader, ArrayList<String> params) {
        super(fragmentShader);
        paramNames = params;
        startTime = System.currentTimeMillis();
        time = 0;
    }

    /**
     * Linear search through paramNames; the first matching name wins, and -1 means the name is
     * unknown or the locations are not resolved yet.
     */
    protected int getParamLocation(String name) {
        if (paramNames == null) {
            return -1;
        }
        if (paramLocations == null) {
            return -1;
        }
        for (int i = 0; i < paramNames.size(); i++) {
            if (paramNames.get(i).equals(name)) {
                return paramLocations[i];
            }
        }
        return -1;
    }

    // scales the frame so that its shorter side is 720
    public void setFrameSize(float width, float height) {
        // Example: 1080x1920 becomes 720x1280 (1920*720/1080), and 1920x1080 becomes 1280x720; a
        // square frame takes the else branch and becomes 720x720.
        if (width < height) {
            height = height * 720 / width;
            width = 720;
        } else {
            width = width * 720 / height;
            height = 720;
        }
        frameSize[0] = width;
        frameSize[1] = height;
    }

    /**
     * The event code is ignored here and only the subclasses use it; the call also refreshes time,
     * so time only advances when the pointer moves or updateTime is called.
     */
    public void setPointerPosition(float x, float y, int event) {
        pointerPosition[0] = x;
        pointerPosition[1] = y;
        updateTime();

    }


    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        Log.d(TAG, "Start onDraw");
        // The parent draw runs first, and the setter queued here runs during a later draw.
        super.onDraw(textureId, cubeBuffer, textureBuffer);
        runOnDraw(new DrawParamsSetter(this));
    }

    /**
     * A null config is ignored, but each list it returns must be non-null because isEmpty is
     * called on it directly.
     */
    public void applyParams(FilterConfig filterParams) {
        if (filterParams == null) {
            return;
        }
        List<FloatParam> floatValues = filterParams.getFloatParams();
        if (!floatValues.isEmpty()) {
            for (FloatParam value : floatValues) {
                setFloatParam(value.getName(), value.getValue());
            }
        }
        List<ChoiceParam> intValues = filterParams.getChoiceParams();
        if (!intValues.isEmpty()) {
            for (ChoiceParam value : intValues) {
                String name = value.getName();
                int index = value.getSelectedIndex();
                // The selected index picks one option, and that option's value becomes the int
                // uniform; an index outside the options list makes get throw.
                setIntParam(name, value.getOptions().get(index).getValue());
            }
        }
        List<VectorParam> floatArrays = filterParams.getVectorParams();
        if (!floatArrays.isEmpty()) {
            for (VectorParam arr : floatArrays) {
                setFloatArrayParam(arr.getName(), arr.getValues());
            }
        }

        PointF point = filterParams.getPointer();
        if (point != null) {
            // Event -1 marks this as a programmatic position: this class stores it, while the
            // subclasses shown return without changing anything.
            setPointerPosition(point.x, point.y, -1);
        }
    }

    public void setFloatParam(String name, float value) {
        floatParams.put(name, new Float(value));
    }

    public void setIntParam(String name, int value) {
        intParams.put(name, new Integer(value));
    }

    public void setFloatArrayParam(String name, float[] value) {
        // FloatBuffer.wrap is backed by the caller's array, so later writes to that array change
        // what gets uploaded.
        floatArrayParams.put(name, FloatBuffer.wrap(value));
    }

    @Override
    public void onInit() {
        super.onInit();
        // Each name comes from SecureEnvironment; a name the shader lacks gives -1, and
        // applyUniforms then skips that uniform.
        timeLocation = GLES20.glGetUniformLocation(getProgram(), SecureEnvironment.getString("ee69"));
        frameSizeLocation = GLES20.glGetUniformLocation(getProgram(), SecureEnvironment.getString("fff69"));
        pointerPositionLocation = GLES20.glGetUniformLocation(getProgram(), SecureEnvironment.getString("gg69"));
        // A null or empty list leaves paramLocations null, so no named parameter is ever uploaded.
        if (paramNames != null && !paramNames.isEmpty()) {
            paramLocations = new int[paramNames.size()];
            int i = 0;
            for (String name : paramNames) {
                paramLocations[i] = GLES20.glGetUniformLocation(getProgram(), name);
                i++;
            }
        }
        Log.d(TAG, "onInit");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        runOnDraw(new InitParamsSetter(this));
        Log.d(TAG, "onInitialized");
    }

    protected void applyUniforms() {
        int location;
        if (timeLocation >= 0) {
            GLES20.glUniform1f(timeLocation, time);
            Log.d(TAG, "mTime = " + time);
        }

        if (frameSizeLocation >= 0) {
            GLES20.glUniform2fv(frameSizeLocation, 1, FloatBuffer.wrap(frameSize));
        }

        if (pointerPositionLocation >= 0) {
            GLES20.glUniform2fv(pointerPositionLocation, 1, FloatBuffer.wrap(pointerPosition));
        }

        for (String name : paramNames) {
            location = getParamLocation(name);
            if (location < 0) {
                continue;
            }
            // Only one value is sent per name: a float beats an int, and an int beats an array.
            if (floatParams.containsKey(name) && floatParams.get(name) != null) {
                GLES20.glUniform1f(location, floatParams.get(name).floatValue());
            } else if (intParams.containsKey(name) && intParams.get(name) != null) {
                GLES20.glUniform1i(location, intParams.get(name));
                Log.d(TAG, "uniform = " + name + " = " + intParams.get(name));
            } else if (floatArrayParams.containsKey(name) && floatArrayParams.get(name) != null) {
                // Sent as a single vec3, so the stored array needs at least three floats.
                GLES20.glUniform3fv(location, 1, floatArrayParams.get(name));
            }
        }

    }

    public void updateTime() {
        if (startTime > 0) {
            // Elapsed seconds since construction; for example, 2500 ms gives 2.5.
            time = (System.currentTimeMillis() - startTime) * 1.f / 1000.f;
        }
    }

}
