/*
 * Turns a preset index into the bit set passed to enableBeautifying. Each feature is one bit, and
 * a preset ORs polish with at most one other feature.
 */
package com.renrilin.pyyx.live.zego;

/**
 * Beauty presets for ZegoAVKit.enableBeautifying, which takes a bit set of features.
 */
public class ZegoAVKitUtil {

    private static final int BEAUTY_NONE = 0;
    private static final int BEAUTY_POLISH = 1;
    private static final int BEAUTY_WHITEN = 1 << 1;
    private static final int BEAUTY_SKIN_WHITEN = 1 << 2;
    private static final int BEAUTY_SHARPEN = 1 << 3;

    /**
     * Index 2, for example, is POLISH | WHITEN, which is 1 | 2 = 3. Adding a preset means
     * appending an entry, which keeps existing indices stable.
     */
    private static final int[] PRESETS = {
            BEAUTY_NONE,
            BEAUTY_POLISH,
            BEAUTY_POLISH | BEAUTY_WHITEN,
            BEAUTY_POLISH | BEAUTY_SKIN_WHITEN,
            BEAUTY_POLISH | BEAUTY_SHARPEN
    };

    /**
     * Preset 0 is none; higher presets add features. An index out of range gives none.
     */
    public static int getZegoBeauty(int index) {
        if (index < 0 || index >= PRESETS.length) {
            return BEAUTY_NONE;
        }
        return PRESETS[index];
    }
}
