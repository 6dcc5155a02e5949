package com.lorromex.shortvideolibrary.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Encoding presets, from the smallest to the largest.
 */
@ModuleAnnotation("APP")
public class RecordSettings {
    /** Output heights in pixels. */
    public static final int[] ENCODING_SIZE_LEVELS = {480, 720, 1080};
    /** Bits a second. */
    public static final int[] ENCODING_BITRATES = {1000 * 1000, 2000 * 1000, 4000 * 1000};
}
