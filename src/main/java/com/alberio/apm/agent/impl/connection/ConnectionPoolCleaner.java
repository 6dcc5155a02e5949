package com.alberio.apm.agent.impl.connection;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Idle connections that a pool opened before monitoring began carry no socket timing, and a call
 * that reuses one cannot be told apart from a fresh connection. The first time a pool reaches the
 * APM its idle connections are evicted, so every later connection is opened, and timed, under
 * monitoring.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ConnectionPoolCleaner {

    private static final Set<Object> seen = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

    private ConnectionPoolCleaner() {
    }

    public static void clean(okhttp3.ConnectionPool pool) {
        if (firstSight(pool)) {
            pool.evictAll();
        }
    }

    public static void clean(com.squareup.okhttp.ConnectionPool pool) {
        if (firstSight(pool)) {
            pool.evictAll();
        }
    }

    private static boolean firstSight(Object pool) {
        synchronized (seen) {
            return seen.add(pool);
        }
    }
}
