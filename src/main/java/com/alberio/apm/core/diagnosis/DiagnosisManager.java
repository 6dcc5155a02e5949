/*
 * Holds the diagnosis switch and target list in one shared instance, reached through Holder, and
 * the static probe that diagnosis screens run for each target.
 */
package com.alberio.apm.core.diagnosis;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Manual network diagnosis. It is switched on, with its targets, by the APM server's
 * configuration; this build knows no such server, so it stays off until the app sets it.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class DiagnosisManager {
    public volatile boolean enabled;
    public volatile DiagnosisConfig config;

    private DiagnosisManager() {
    }

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public static final class Holder {
        /**
         * Created on the first use of Holder, and JVM class initialization creates it only once,
         * even under concurrent first calls.
         */
        private static final DiagnosisManager INSTANCE = new DiagnosisManager();

        public static DiagnosisManager get() {
            return INSTANCE;
        }
    }

    /**
     * One probe (blocking): a HEAD request, and what came of it with the time it took.
     */
    public static String probe(String target) {
        long start = System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setRequestMethod("HEAD");
            // Connecting and reading each wait at most 10 s before an IOException ends the probe.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            return target + ": HTTP " + code + ", " + (System.currentTimeMillis() - start) + " ms";
        } catch (IOException e) {
            return target + ": " + e + ", " + (System.currentTimeMillis() - start) + " ms";
        } finally {
            if (connection != null) {
                // disconnect runs whether the probe succeeded or failed.
                connection.disconnect();
            }
        }
    }
}
