/*
 * Holds the integer resource ID of the SDK's custom dialog layout as a constant.
 */
package com.ixnetec.sdkaar;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("09594fb1fa6f48c0dab6d93d9a0077d50ca8a76f")
public final class R$layout {
    public static final int activity_ixnetec_custom_dialog = 2131427465;

    private R$layout() {}
}
