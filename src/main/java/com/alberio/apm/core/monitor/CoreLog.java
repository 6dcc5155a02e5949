/*
 * Writes to android.util.Log behind WsCub's debug switch: debug, info and log(msg) are dropped
 * unless WsCub.isDebug is set, while log(msg, t) always writes a warning with the stack trace.
 */
package com.alberio.apm.core.monitor;

import android.util.Log;

import com.alberio.apm.core.WsCub;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Log of the action and page tracking: only failures, unless WsCub.setDebug(true).
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class CoreLog {

    private CoreLog() {
    }

    public static void debug(String tag, String msg) {
        if (WsCub.isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (WsCub.isDebug) {
            Log.i(tag, msg);
        }
    }

    /**
     * Goes through debug with WsCub.TAG, so it is gated by isDebug.
     */
    public static void log(String msg) {
        debug(WsCub.TAG, msg);
    }

    public static void log(String msg, Throwable t) {
        Log.w(WsCub.TAG, msg, t);
    }
}
