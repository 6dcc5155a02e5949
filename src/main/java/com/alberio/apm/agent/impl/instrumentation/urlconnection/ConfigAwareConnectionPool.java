/*
 * Reads the JVM's http.keepAlive, http.keepAliveDuration and http.maxConnections system properties
 * once at class load and hands out one shared OkHttp ConnectionPool sized from them. The static
 * block sets both limits before INSTANCE is built, and get() builds the pool on its first call, so
 * every later caller receives the same pool.
 */
package com.alberio.apm.agent.impl.instrumentation.urlconnection;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class ConfigAwareConnectionPool {

    private static final ConfigAwareConnectionPool INSTANCE;
    private static final long keepAliveMillis;
    private static final int maxConnections;
    private static final long DEFAULT_KEEP_ALIVE_MILLIS = 5L * 60 * 1000;
    private boolean initialized;
    private ConnectionPool pool;

    static {
        String httpKeepAlive = System.getProperty("http.keepAlive");
        String httpKeepAliveDuration = System.getProperty("http.keepAliveDuration");
        String httpMaxConnections = System.getProperty("http.maxConnections");

        // The duration is read as milliseconds and defaults to 300000 (5 minutes); a non-numeric
        // value makes Long.parseLong throw during class initialization.
        keepAliveMillis = (httpKeepAliveDuration != null)
                ? Long.parseLong(httpKeepAliveDuration)
                : DEFAULT_KEEP_ALIVE_MILLIS;

        // Boolean.parseBoolean is true only for "true" in any case, so "false", "no" or "0" all
        // disable idle connections and win over http.maxConnections; for example keepAlive "no"
        // with maxConnections "10" gives 0.
        if (httpKeepAlive != null && !Boolean.parseBoolean(httpKeepAlive)) {
            maxConnections = 0;
        } else if (httpMaxConnections != null) {
            maxConnections = Integer.parseInt(httpMaxConnections);
        } else {
            maxConnections = 5;
        }

        INSTANCE = new ConfigAwareConnectionPool();
    }

    public static ConfigAwareConnectionPool getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so two threads calling get() at the same time can't each build their own pool.
     */
    public synchronized ConnectionPool get() {
        if (pool == null) {
            pool = new ConnectionPool(maxConnections, keepAliveMillis, TimeUnit.MILLISECONDS);
        }
        return pool;
    }
}
