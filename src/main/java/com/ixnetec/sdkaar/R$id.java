/*
 * Holds integer Android resource IDs for the SDK's views as static constants; the private
 * constructor keeps the class from being instantiated.
 */
package com.ixnetec.sdkaar;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("09594fb1fa6f48c0dab6d93d9a0077d50ca8a76f")
public final class R$id {
    public static final int btn_left = 2131230876;
    public static final int btn_midline = 2131230877;
    public static final int btn_right = 2131230879;
    public static final int gif_pic = 2131231107;
    public static final int iv_pic = 2131231208;
    public static final int ll_content = 2131231267;
    public static final int text = 2131231716;

    private R$id() {}
}
