/*
 * Turns an EffectType into the GPU filter and the renderer that drive it, both built from the
 * type's EffectSettings. Each method checks isDepthEnabled first, so a depth-enabled type never
 * reaches the per-type branches. createRenderer also checks hasMovingToggle, which createEffect
 * does not, so the two methods can choose differently for the same type. createEffect gets its
 * shader and uniform names from the settings and then attaches at most one texture bitmap.
 */
package com.talvetia.ezglitch.effects;

import android.content.Context;

import com.talvetia.ezglitch.EffectType;
import com.talvetia.ezglitch.settings.EffectSettings;
import com.talvetia.ezglitch.filter.AdjustableEffect;
import com.talvetia.ezglitch.filter.BaseFilter;
import com.talvetia.ezglitch.filter.CurveInvertFilter;
import com.talvetia.ezglitch.filter.SlicedCurveFilter;
import com.talvetia.ezglitch.filter.SlicedCurveFilterAlt;

/**
 * Factory for creating {@link BaseFilter} and {@link GlitchRenderer} given {@link EffectType}.
 *
 */
public class EffectFactory {

    public static BaseFilter createEffect(Context context, EffectType effectType) {
        EffectSettings settings = effectType.getSettings();
        BaseFilter filter;

        // Order matters here: depth wins over the type checks, and only AdjustableEffect also
        // receives getDepthShader. INVERTED, REPEAT and MELTPRO each map to their own filter
        // class, and every other type falls back to a plain BaseFilter.
        if (effectType.isDepthEnabled()) {
            filter = new AdjustableEffect(settings.getDepthShader(),
                    settings.getFragmentShader(), settings.getUniformNames());
        } else if (effectType == EffectType.EFFECT_TYPE_INVERTED)
            filter = new CurveInvertFilter(settings.getFragmentShader(), settings.getUniformNames());
         else if (effectType == EffectType.EFFECT_TYPE_REPEAT)
            filter = new SlicedCurveFilterAlt(settings.getFragmentShader(), settings.getUniformNames());
        else if (effectType == EffectType.EFFECT_TYPE_MELTPRO)
            filter = new SlicedCurveFilter(settings.getFragmentShader(), settings.getUniformNames());
        else
            filter = new BaseFilter(settings.getFragmentShader(), settings.getUniformNames());

        // Load the first texture, if the effect has any
        if (settings.getTextures() != null && settings.getTextures().length > 0)
            filter.setBitmap(cn.ezandroid.ezfilter.core.util.BitmapUtil.loadBitmap(context, settings.getTextures()[0]));

        // The filter carries at most the first entry of getTextures(); when the array is null or
        // empty, no bitmap is set. Later entries are never loaded.
        return filter;
    }

    public static GlitchRenderer createRenderer(Context context, EffectType effectType) {
        EffectSettings settings = effectType.getSettings();

        // Depth comes first, then the moving toggle, then the type. An INVERTED type whose
        // settings report hasMovingToggle therefore gets a MovingToggleGlitch, not a
        // RowInvertGlitch.
        if (effectType.isDepthEnabled())
            return new EffectRenderer(context, settings);
        else if (settings.hasMovingToggle()) {
            return new MovingToggleGlitch(context, settings);
        } else if (effectType == EffectType.EFFECT_TYPE_INVERTED)
            return new RowInvertGlitch(context, settings);
        else if (effectType == EffectType.EFFECT_TYPE_REPEAT)
            return new SliceGlitchRenderer(context, settings);
        else if (effectType == EffectType.EFFECT_TYPE_MELTPRO)
            return new SliceGlitch(context, settings);
        else
            return new GlitchRenderer(context, settings);
    }
}
