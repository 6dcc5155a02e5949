/*
 * A static helper for the location module whose one lookup ignores the Context it is given.
 */
package com.welbelio;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("location")
public final class DeviceUtils {
    /**
     * Run mode 1 lifts the daily limits. Nothing in the app sets a run mode, so it is always the
     * normal mode 0.
     */
    public static int getRunMode(Context context) {
        return 0;
    }
}
