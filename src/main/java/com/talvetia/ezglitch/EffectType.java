/*
 * Lists every effect the app offers as a constant. Each constant carries a numeric id, a display
 * label, a settingsEnabled gate, a depth flag, a GIF mode and a settings object. Callers read
 * these through getters. settings, settingsEnabled and flagged are mutable fields on the constant
 * itself, so a change made from one screen is seen everywhere else. Ids do not follow declaration
 * order, so ordinal() and positions in values() differ from getId().
 */
package com.talvetia.ezglitch;

import com.talvetia.ezglitch.effects.AmountEffect;
import com.talvetia.ezglitch.effects.AmountRangeSettings;
import com.talvetia.ezglitch.effects.AmountSettings;
import com.talvetia.ezglitch.effects.AmountSpeedGlitch;
import com.talvetia.ezglitch.effects.AmpDirectionSettings;
import com.talvetia.ezglitch.effects.AmpSettings;
import com.talvetia.ezglitch.effects.BarEffect;
import com.talvetia.ezglitch.effects.BlockAmpGlitch;
import com.talvetia.ezglitch.effects.BlockColorGlitch;
import com.talvetia.ezglitch.effects.BlockLineSettings;
import com.talvetia.ezglitch.effects.BrightnessContrastSettings;
import com.talvetia.ezglitch.effects.ChannelSettings;
import com.talvetia.ezglitch.effects.ChannelShiftGlitch;
import com.talvetia.ezglitch.effects.ColorModeEffect;
import com.talvetia.ezglitch.effects.ColorModeMovingGlitch;
import com.talvetia.ezglitch.effects.ColorPairSettings;
import com.talvetia.ezglitch.effects.ColorizeEffect;
import com.talvetia.ezglitch.effects.CornerOriginGlitch;
import com.talvetia.ezglitch.effects.DarknessGlitch;
import com.talvetia.ezglitch.effects.DirectionGlitch;
import com.talvetia.ezglitch.effects.DirectionPointGlitch;
import com.talvetia.ezglitch.effects.DirectionalGlitchEffect;
import com.talvetia.ezglitch.effects.DriftGlitch;
import com.talvetia.ezglitch.effects.GlitchEffect;
import com.talvetia.ezglitch.effects.GlitchSettings;
import com.talvetia.ezglitch.effects.HeatGlitch;
import com.talvetia.ezglitch.effects.HueSaturationEffect;
import com.talvetia.ezglitch.effects.HueSaturationGlitch;
import com.talvetia.ezglitch.effects.IntensitySettings;
import com.talvetia.ezglitch.effects.InterlaceDropoutGlitch;
import com.talvetia.ezglitch.effects.LevelsSettings;
import com.talvetia.ezglitch.effects.MeltGlitch;
import com.talvetia.ezglitch.effects.MovingEffect;
import com.talvetia.ezglitch.effects.MovingSettings;
import com.talvetia.ezglitch.effects.NoiseEffect;
import com.talvetia.ezglitch.effects.NoiseVignetteGlitch;
import com.talvetia.ezglitch.effects.OriginPointGlitch;
import com.talvetia.ezglitch.effects.PassthruGlitch;
import com.talvetia.ezglitch.effects.PixelSettings;
import com.talvetia.ezglitch.effects.PlainSettings;
import com.talvetia.ezglitch.effects.PointsEffect;
import com.talvetia.ezglitch.effects.PosterizeSettings;
import com.talvetia.ezglitch.effects.RadialColorSettings;
import com.talvetia.ezglitch.effects.RgbShiftSettings;
import com.talvetia.ezglitch.effects.RollDistortionSettings;
import com.talvetia.ezglitch.effects.RowInvertDefaults;
import com.talvetia.ezglitch.effects.ScaleAngleGlitch;
import com.talvetia.ezglitch.effects.ScaleSpeedGlitch;
import com.talvetia.ezglitch.effects.ScaleSpeedSettings;
import com.talvetia.ezglitch.effects.ScanEffect;
import com.talvetia.ezglitch.effects.ScanlineEffect;
import com.talvetia.ezglitch.effects.ScanlineGlitch;
import com.talvetia.ezglitch.effects.ShakeSettings;
import com.talvetia.ezglitch.effects.SizeDirectionSettings;
import com.talvetia.ezglitch.effects.SliceEffect;
import com.talvetia.ezglitch.effects.SliceOffsetSettings;
import com.talvetia.ezglitch.effects.SmallAmountEffect;
import com.talvetia.ezglitch.effects.SpeedGlitch;
import com.talvetia.ezglitch.effects.SpeedSettings;
import com.talvetia.ezglitch.effects.SplitColorGlitch;
import com.talvetia.ezglitch.effects.SpreadEffect;
import com.talvetia.ezglitch.effects.StrengthSettings;
import com.talvetia.ezglitch.effects.ThresholdGlitch;
import com.talvetia.ezglitch.effects.TileSettings;
import com.talvetia.ezglitch.effects.WaveGlitch;
import com.talvetia.ezglitch.effects.WaveSettings;
import com.talvetia.ezglitch.settings.EffectSettings;

/**
 * Catalogue of effects. Each constant is one shared instance, so setSettings, setSettingsEnabled and
 * setFlagged change it for every user until the process ends. Nothing in this enum resets them.
 */
public enum EffectType {
    /**
     * NONE pairs id 0 with the base EffectSettings class itself; every other constant passes an
     * instance of a distinct subclass.
     */
    EFFECT_TYPE_NONE(0, "NONE", false, false, GifMode.GIF_TYPE_NONE, new EffectSettings()),
    /**
     * EZ, like NONE, starts with settingsEnabled false. Only 25 of the 68 constants are declared
     * with it true, so before any runtime change only those can come out locked in
     * EffectSelectHandler's check.
     */
    EFFECT_TYPE_EZ(1, "EZ", false, false, GifMode.GIF_TYPE_AUTO, new PlainSettings()),
    /**
     * BLIND, FOKKUS and DRUNK carry ids 65 to 67 but are declared third to fifth. For example,
     * REPEAT has ordinal 5 but id 2, while EZ happens to have both equal to 1. Ids 0 through 67
     * each occur exactly once.
     */
    EFFECT_TYPE_BLIND(65, "BLIND", true, false, GifMode.GIF_TYPE_MANUAL, new WaveSettings()),
    EFFECT_TYPE_FOKKUS(66, "FOKKUS", false, false, GifMode.GIF_TYPE_MANUAL, new ScaleAngleGlitch()),
    EFFECT_TYPE_DRUNK(67, "DRUNK", true, false, GifMode.GIF_TYPE_AUTO, new AmountRangeSettings()),
    /**
     * GIF_TYPE_NONE appears on only four constants: NONE, REPEAT, MELT PRO and INVERTED. All the
     * rest are MANUAL or AUTO.
     */
    EFFECT_TYPE_REPEAT(2, "REPEAT", true, false, GifMode.GIF_TYPE_NONE, new SizeDirectionSettings()),
    EFFECT_TYPE_MELTPRO(3, "MELT PRO", true, false, GifMode.GIF_TYPE_NONE, new DirectionGlitch()),
    EFFECT_TYPE_SLICEBAR2(4, "SLICE BAR 2", false, false, GifMode.GIF_TYPE_MANUAL, new SliceEffect()),
    EFFECT_TYPE_CHANNELSHIFT(5, "CHANNEL SHIFT", false, false, GifMode.GIF_TYPE_MANUAL, new RgbShiftSettings()),
    EFFECT_TYPE_2WAYSSHIFT(6, "2WAYS SHIFT", false, false, GifMode.GIF_TYPE_MANUAL, new ChannelShiftGlitch()),
    EFFECT_TYPE_MELTTOSIDE(7, "MELT TO SIDE", false, false, GifMode.GIF_TYPE_MANUAL, new MeltGlitch()),
    EFFECT_TYPE_SLICEPIXEL(8, "SLICE PIXEL", true, false, GifMode.GIF_TYPE_MANUAL, new DirectionalGlitchEffect()),
    EFFECT_TYPE_BARRELBLUR(9, "BARREL BLUR", true, false, GifMode.GIF_TYPE_MANUAL, new AmountSettings()),
    /**
     * The 3D constant is the only declaration passing true as depthEnabled; all the others pass
     * false there.
     */
    EFFECT_TYPE_3DSCENE(10, "3D", true, true, GifMode.GIF_TYPE_MANUAL, new PointsEffect()),
    EFFECT_TYPE_CHANNELSSHAKE(11, "CHANNELS SHAKE", false, false, GifMode.GIF_TYPE_AUTO, new ShakeSettings()),
    EFFECT_TYPE_GLITCHA(12, "GLITCH A", false, false, GifMode.GIF_TYPE_AUTO, new AmountSpeedGlitch()),
    EFFECT_TYPE_GLITCHB(13, "GLITCH B", false, false, GifMode.GIF_TYPE_AUTO, new InterlaceDropoutGlitch()),
    EFFECT_TYPE_GLITCHC(14, "GLITCH C", false, false, GifMode.GIF_TYPE_AUTO, new ColorModeMovingGlitch()),
    EFFECT_TYPE_GLITCHD(15, "GLITCH D", false, false, GifMode.GIF_TYPE_AUTO, new BlockColorGlitch()),
    /**
     * Constant names and labels can differ: TERRAIN shows GLITCH E, and EFFECT_TYPE_MELT shows
     * WATER while MELTPRO shows MELT PRO. Identify effects by constant or id rather than by label
     * text.
     */
    EFFECT_TYPE_TERRAIN(16, "GLITCH E", true, false, GifMode.GIF_TYPE_AUTO, new ScanlineEffect()),
    EFFECT_TYPE_JITTER(17, "JITTER", true, false, GifMode.GIF_TYPE_AUTO, new DriftGlitch()),
    EFFECT_TYPE_SLICENOISE(18, "SLICE NOSIE", true, false, GifMode.GIF_TYPE_AUTO, new ColorModeEffect()),
    EFFECT_TYPE_SCANLINES2(19, "SCANLINES", false, false, GifMode.GIF_TYPE_MANUAL, new NoiseEffect()),
    EFFECT_TYPE_MONITOR(20, "MONITOR", true, false, GifMode.GIF_TYPE_AUTO, new SplitColorGlitch()),
    EFFECT_TYPE_VCR(21, "VCR", true, false, GifMode.GIF_TYPE_MANUAL, new NoiseVignetteGlitch()),
    EFFECT_TYPE_CRAPPY(22, "CRAPPING", true, false, GifMode.GIF_TYPE_AUTO, new AmpSettings()),
    EFFECT_TYPE_GLITCHBAR(23, "GLITCH BAR", false, false, GifMode.GIF_TYPE_AUTO, new ThresholdGlitch()),
    EFFECT_TYPE_SLICEBARS(24, "SLICE BARS", false, false, GifMode.GIF_TYPE_AUTO, new BarEffect()),
    EFFECT_TYPE_SCANBARS(25, "SCAN BARS", false, false, GifMode.GIF_TYPE_AUTO, new SliceOffsetSettings()),
    EFFECT_TYPE_BLOCKY(26, "BLOCKY", false, false, GifMode.GIF_TYPE_AUTO, new TileSettings()),
    EFFECT_TYPE_SLICER(27, "SLICER", false, false, GifMode.GIF_TYPE_AUTO, new AmountEffect()),
    EFFECT_TYPE_SHAMPAIN(28, "SHAMPAIN", true, false, GifMode.GIF_TYPE_AUTO, new GlitchEffect()),
    EFFECT_TYPE_RETRO(29, "RETRO", false, false, GifMode.GIF_TYPE_AUTO, new GlitchSettings()),
    EFFECT_TYPE_BRIGHTNESSCONTRAST(30, "BRIGHTNESS & CONTRAST", false, false, GifMode.GIF_TYPE_MANUAL, new BrightnessContrastSettings()),
    EFFECT_TYPE_HUE(31, "HUE", false, false, GifMode.GIF_TYPE_MANUAL, new HueSaturationGlitch()),
    EFFECT_TYPE_CHANNELSWAP(32, "CHANNEL SWAP", false, false, GifMode.GIF_TYPE_MANUAL, new ChannelSettings()),
    EFFECT_TYPE_GLOW(33, "GLOW", false, false, GifMode.GIF_TYPE_MANUAL, new DarknessGlitch()),
    EFFECT_TYPE_POSTERIZE(34, "POSTERIZE", false, false, GifMode.GIF_TYPE_MANUAL, new LevelsSettings()),
    EFFECT_TYPE_SOLARIZE(35, "SOLARIZE", false, false, GifMode.GIF_TYPE_MANUAL, new ColorizeEffect()),
    EFFECT_TYPE_DUOTONE(36, "DUO TONE", true, false, GifMode.GIF_TYPE_MANUAL, new ColorPairSettings()),
    EFFECT_TYPE_HEAT(37, "HEAT", true, false, GifMode.GIF_TYPE_MANUAL, new HeatGlitch()),
    EFFECT_TYPE_RAINBOW(38, "RAINBOW", true, false, GifMode.GIF_TYPE_AUTO, new PosterizeSettings()),
    EFFECT_TYPE_INVERTED(39, "INVERTED", true, false, GifMode.GIF_TYPE_NONE, new RowInvertDefaults()),
    EFFECT_TYPE_PIXELATE(40, "PIXELATE", true, false, GifMode.GIF_TYPE_MANUAL, new RadialColorSettings()),
    EFFECT_TYPE_POLARPIXELATE(41, "POLAR PIXELATE", false, false, GifMode.GIF_TYPE_MANUAL, new PixelSettings()),
    EFFECT_TYPE_EDGE(42, "EDGES", false, false, GifMode.GIF_TYPE_MANUAL, new PassthruGlitch()),
    EFFECT_TYPE_EDGECOLOR(43, "EDGE COLOR", false, false, GifMode.GIF_TYPE_MANUAL, new HueSaturationEffect()),
    EFFECT_TYPE_MIRROR(44, "MIRROR", false, false, GifMode.GIF_TYPE_MANUAL, new DirectionPointGlitch()),
    /**
     * FlipFilterSettings needs no import because it lives in this same package.
     */
    EFFECT_TYPE_QUADRA(45, "QUADRA", false, false, GifMode.GIF_TYPE_MANUAL, new FlipFilterSettings()),
    EFFECT_TYPE_SIMPLESINE(46, "SIMPLE SINE", false, false, GifMode.GIF_TYPE_AUTO, new MovingEffect()),
    EFFECT_TYPE_DOUBLESINE(47, "DOUBLE SINE", false, false, GifMode.GIF_TYPE_AUTO, new AmpDirectionSettings()),
    EFFECT_TYPE_SINEWAVE(48, "SINE WAVE", false, false, GifMode.GIF_TYPE_AUTO, new SpreadEffect()),
    EFFECT_TYPE_WAVESUP(49, "WAVES UP", false, false, GifMode.GIF_TYPE_AUTO, new WaveGlitch()),
    EFFECT_TYPE_BADTV(50, "BAD TV", false, false, GifMode.GIF_TYPE_AUTO, new RollDistortionSettings()),
    EFFECT_TYPE_NOISEDISPLACE(51, "NOISE DISPLACE", true, false, GifMode.GIF_TYPE_AUTO, new ScaleSpeedSettings()),
    EFFECT_TYPE_BENDING(52, "BENDING", true, false, GifMode.GIF_TYPE_MANUAL, new MovingSettings()),
    EFFECT_TYPE_MELT(53, "WATER", true, false, GifMode.GIF_TYPE_AUTO, new ScaleSpeedGlitch()),
    EFFECT_TYPE_SMEAR(54, "SMEAR", true, false, GifMode.GIF_TYPE_AUTO, new SmallAmountEffect()),
    EFFECT_TYPE_WOBBLE(55, "WOBBLE", false, false, GifMode.GIF_TYPE_AUTO, new OriginPointGlitch()),
    EFFECT_TYPE_WOBBLER(56, "WOBBLER", false, false, GifMode.GIF_TYPE_AUTO, new CornerOriginGlitch()),
    EFFECT_TYPE_NOISELINE(57, "NOISE LINES", false, false, GifMode.GIF_TYPE_AUTO, new SpeedSettings()),
    EFFECT_TYPE_LINESNOISE2(58, "NOISE LINES 2", false, false, GifMode.GIF_TYPE_AUTO, new ScanlineGlitch()),
    EFFECT_TYPE_RANDOMNOISE(59, "RANDOM NOISE", false, false, GifMode.GIF_TYPE_AUTO, new IntensitySettings()),
    EFFECT_TYPE_SWGLITCH(60, "SW OVERLAY", false, false, GifMode.GIF_TYPE_AUTO, new StrengthSettings()),
    EFFECT_TYPE_SCANLINE(61, "SCANLINES 2", true, false, GifMode.GIF_TYPE_AUTO, new ScanEffect()),
    EFFECT_TYPE_ERRORENCODING(62, "ERROR ENCODING", true, false, GifMode.GIF_TYPE_AUTO, new BlockAmpGlitch()),
    EFFECT_TYPE_MPEGARTIFACTS(63, "MPEG ARTIFACTS", false, false, GifMode.GIF_TYPE_AUTO, new BlockLineSettings()),
    EFFECT_TYPE_FLASH(64, "FLASH", false, false, GifMode.GIF_TYPE_AUTO, new SpeedGlitch());

    /**
     * flagged has no initializer and no constructor argument, so every constant starts false until
     * setFlagged is called.
     */
    private boolean flagged;

    /**
     * label has no setter, so the display text stays as declared.
     */
    private String label;

    /**
     * effectId has no setter and is the stable number, unlike ordinal(), which follows declaration
     * order.
     */
    private int effectId;

    /**
     * True only for EFFECT_TYPE_3DSCENE.
     */
    private boolean depthEnabled;

    /**
     * gifType has no setter, so each constant's GIF mode is fixed by its declaration.
     */
    private GifMode gifType;

    /**
     * setSettings can replace this, so it need not still hold the instance given in the declaration.
     */
    private EffectSettings settings;

    /**
     * Starts from the third constructor argument, and setSettingsEnabled can change it at runtime
     * for all holders of the constant.
     */
    private boolean settingsEnabled;

    /**
     * Argument order is id, label, settingsEnabled, depthEnabled, gifType, settings. The two
     * booleans sit side by side and are easy to swap.
     */
    private EffectType(int effectId, String label, boolean settingsEnabled, boolean depthEnabled, GifMode gifType, EffectSettings settings) {
        this.effectId = effectId;
        this.label = label;
        this.settingsEnabled = settingsEnabled;
        this.depthEnabled = depthEnabled;
        this.settings = settings;
        this.gifType = gifType;
    }

    /**
     * Returns the declared id; for example, BLIND gives 65 although BLIND.ordinal() is 2.
     */
    public int getId() {
        return this.effectId;
    }

    /**
     * Changes the constant itself, and every holder of this EffectType sees the new settings.
     */
    public void setSettings(EffectSettings settings) {
        this.settings = settings;
    }

    /**
     * Reports the current gate, which may have been changed at runtime. EffectSelectHandler marks
     * an entry locked when this is true and pro is not unlocked.
     */
    public boolean isSettingsEnabled() {
        return this.settingsEnabled;
    }

    /**
     * UnlockToastRunnable passes false here after an unlock, so later selections of that entry are
     * no longer locked.
     */
    public void setSettingsEnabled(boolean settingsEnabled) {
        this.settingsEnabled = settingsEnabled;
    }

    /**
     * Returns one of the three GifMode values fixed at declaration.
     */
    public GifMode getGifType() {
        return this.gifType;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    /**
     * This is the only way flagged changes, and isFlagged is the only reader inside this enum.
     */
    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Returns the object installed now, which after setSettings may differ from the declared
     * instance. Any change made through it is seen by every holder of the constant.
     */
    public EffectSettings getSettings() {
        return this.settings;
    }

    /**
     * True only for the 3D constant.
     */
    public boolean isDepthEnabled() {
        return this.depthEnabled;
    }
}
