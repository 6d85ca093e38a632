/*
 * Defines the three GIF modes an effect can declare; each EffectType constant holds one, returned
 * by getGifType.
 */
package com.talvetia.ezglitch;

public enum GifMode {
    GIF_TYPE_NONE,
    GIF_TYPE_MANUAL,
    GIF_TYPE_AUTO;
}
