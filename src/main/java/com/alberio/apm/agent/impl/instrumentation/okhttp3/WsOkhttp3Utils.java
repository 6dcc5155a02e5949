package com.alberio.apm.agent.impl.instrumentation.okhttp3;

import com.alberio.muf.plugin.ModuleAnnotation;

import okhttp3.OkHttpClient;

/**
 * Detects whether OkHttp 3 is available.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class WsOkhttp3Utils {
    private static final boolean ok3Available;

    /**
     * Whether an OkHttpClient could be created.
     *
     * @return true if OkHttp 3 is available
     */
    public static boolean hasOk3() {
        return ok3Available;
    }

    static {
        // This runs once at class load. Any Throwable, including NoClassDefFoundError when OkHttp
        // is absent, leaves it false.
        boolean privateAvailable = false;
        try {
            new OkHttpClient();
            privateAvailable = true;
        } catch (Throwable ignored) {
        }
        ok3Available = privateAvailable;
    }
}
