/*
 * Holds the integer resource ID of the SDK's dialog theme style as a constant.
 */
package com.ixnetec.sdkaar;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("09594fb1fa6f48c0dab6d93d9a0077d50ca8a76f")
public final class R$style {
    public static final int ThemeIxnetecDialog = 2131821104;

    private R$style() {}
}
