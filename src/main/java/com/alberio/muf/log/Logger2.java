/*
 * Thin layer over android.util.Log so that every MUF message shares one tag.
 */
package com.alberio.muf.log;

import android.util.Log;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Log of the MUF framework, tag "MUF".
 */
@ModuleAnnotation("jetified-MUF.jar")
public final class Logger2 {
    private static final String TAG = "MUF";

    private Logger2() {
    }

    public static void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void logWarning(String msg) {
        Log.w(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(Throwable t) {
        // Logs an empty message at debug level, so the throwable's stack trace is the only
        // content.
        Log.d(TAG, "", t);
    }
}
