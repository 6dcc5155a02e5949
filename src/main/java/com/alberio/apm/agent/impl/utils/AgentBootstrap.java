/*
 * A one-shot initializer to run before any reflection on hidden platform fields. It returns at
 * once below API 28, and on every call after the first.
 */
package com.alberio.apm.agent.impl.utils;

import android.os.Build;

import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.utils.ReflectionHelper;

/**
 * From API 28 private fields of platform classes (Socket's factory and impl) are hidden from
 * reflection. Once per process the runtime is asked, through MUF's ReflectionHelper, to exempt
 * them.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class AgentBootstrap {

    private static boolean done;

    private AgentBootstrap() {
    }

    public static synchronized void init() {
        if (done || Build.VERSION.SDK_INT < 28) {
            return;
        }
        // done is set before the attempt, so a failed exemption is logged once and never retried,
        // and synchronized keeps two threads from both trying.
        done = true;
        try {
            Object runtime = ReflectionHelper.invokeStatic(Class.forName("dalvik.system.VMRuntime"), "getRuntime", null);
            ReflectionHelper.invokeMethod(runtime, "setHiddenApiExemptions", new Object[]{new String[]{"L"}}, String[].class);
        } catch (Throwable t) {
            // Any failure, including errors that are not exceptions, is only logged, so init
            // always returns normally.
            ApmLog.w("[WSAPM]", "hidden api exemption failed: " + t);
        }
    }
}
