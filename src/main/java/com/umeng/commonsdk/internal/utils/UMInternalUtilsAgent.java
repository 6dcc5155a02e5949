/*
 * Static pass-through that forwards the context and analyticsId to j.a unchanged.
 */
package com.umeng.commonsdk.internal.utils;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("common")
public class UMInternalUtilsAgent {

    public static void saveBattery(final Context context, final String analyticsId) {
        j.a(context, analyticsId);
    }
}
