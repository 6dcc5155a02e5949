/*
 * Static recording and cutting limits, shared by the camera and cut screens.
 */
package com.veldazo.cameraview.camera;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Limits of a recording, in milliseconds.
 */
@ModuleAnnotation("cameraView")
public class RecordConfig {
    public static final String tag = "CameraView";
    /** The longest recording, all segments together. */
    public static long maxDuration = 15000;
    /** The shortest recording that can be kept. */
    public static long minDuration = 3000;
    /** A video longer than this is cut down to it. */
    public static final long MAX_DURATION = 15000;
    /** The shortest piece that can be cut out. */
    public static final long MIN_CUT_TIME = 3000;
}
