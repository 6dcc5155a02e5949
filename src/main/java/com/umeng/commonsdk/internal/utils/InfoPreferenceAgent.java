/*
 * Static pass-through that hands the context and ua to f.a unchanged, with no checks of its own.
 */
package com.umeng.commonsdk.internal.utils;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("common")
public class InfoPreferenceAgent {
    public static void saveUA(Context context, String ua) {
        f.a(context, ua);
    }
}
