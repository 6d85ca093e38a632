/*
 * Declares settings whose keys zoom, pointSize, density, drawType and clearColor are the ones that
 * EffectRenderer's update methods look for. It also supplies both a fragment shader and a depth
 * shader from SecureEnvironment.
 */
package com.talvetia.ezglitch.effects;

import android.opengl.Matrix;

import com.talvetia.ezglitch.settings.EffectOption;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

public class PointsEffect extends EffectSettings {

    public PointsEffect() {

        addFloatParam("amp", -1, 1, 0.4f);

        addFloatParam("zoom", 0.25, 4.0, 1.0, false);

        addFloatParam("pointSize", 1, 10, 4f, false);
        // EffectRenderer floors density and multiplies it by 5, so this range gives 20 to 80 and
        // the default 10 gives 50.
        addFloatParam("density", 4, 16, 10f, false);

        List<EffectOption> types = new ArrayList<>();

        types.add(new EffectOption("POINTS", 0));
        types.add(new EffectOption("GRID LINES", 1));
        types.add(new EffectOption("SCAN LINES", 2));
        types.add(new EffectOption("DIAGONAL LINES", 3));
        types.add(new EffectOption("TRIANGLES", 4));


        addChoiceParam("drawType", 4, types, false);
        // Black as RGB; EffectRenderer's glClearColor reads three entries.
        addFloatArrayParam("clearColor", new float[]{0, 0, 0}, false);

        float rx=0.2f, ry = 0.f, rz = 0.f;

        float rr = (float)Math.sqrt(rx * rx + ry * ry + rz * rz) ;

        // Initial tilt of the model
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);

        // rr is 0.2, so the model starts turned -18 degrees about the x axis. This uses the same
        // rule of -r times 90 degrees as EffectRenderer's drag code.
        Matrix.rotateM(matrix, 0, -rr * 90f, rx, -ry, rz);

        setMatrix(matrix);

    }

    @Override
    public String getFragmentShader() {
        return SecureEnvironment.getString("b60");
    }

    @Override
    public String getDepthShader() {
        return SecureEnvironment.getString("a60");
    }
}
