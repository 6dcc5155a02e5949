/*
 * Reads the application resources' display metrics to convert dp to pixels and to report the
 * screen width in pixels.
 */
package com.veldazo.library.helper;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;

/**
 * Sizes on this device's screen.
 */
@ModuleAnnotation("library")
public class DisplayUtils {

    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel; at a density of 2.75, 10 dp is 27.5 and becomes 28.
        return Math.round(dp * BaseApplication.getInstance().getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
}
