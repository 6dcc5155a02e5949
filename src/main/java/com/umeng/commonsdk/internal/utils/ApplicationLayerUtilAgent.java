/*
 * Static hook for a wifi change that passes the context to a.b only when FieldManager.b() returns
 * true; otherwise it does nothing.
 */
package com.umeng.commonsdk.internal.utils;

import android.content.Context;

import com.umeng.commonsdk.config.FieldManager;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("common")
public class ApplicationLayerUtilAgent {

    public static void wifiChange(Context context) {
        if (FieldManager.b()) {
            a.b(context);
        }
    }
}
