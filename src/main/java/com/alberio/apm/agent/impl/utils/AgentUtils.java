/*
 * Static helpers for the HTTP instrumentation: resolving a request's host into its transaction
 * state, tagging requests, and reading the feature switches in ApmContext's httpConfig.
 */
package com.alberio.apm.agent.impl.utils;

import com.alberio.apm.agent.impl.instrumentation.WsTransactionState;
import com.alberio.apm.agent.impl.instrumentation.okhttp3.WsOkhttp3Utils;
import com.alberio.apm.core.context.ApmContext;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicInteger;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class AgentUtils {

    /**
     * A process-wide counter that keeps tags distinct when two are made in the same millisecond.
     */
    private static final AtomicInteger sequence = new AtomicInteger();

    private AgentUtils() {
    }

    /**
     * Resolves the host: its address becomes the state's destination and the lookup time its DNS
     * time, unless one was measured already. An unresolvable host is kept as the destination.
     */
    public static void recordHost(String host, WsTransactionState state) {
        if (host == null || state == null) {
            return;
        }
        // The clock starts just before getByName, so the time recorded is the lookup itself; the
        // lookup blocks the calling thread.
        long start = System.currentTimeMillis();
        try {
            String address = InetAddress.getByName(host).getHostAddress();
            if (state.getDnsTime() < 0) {
                state.setDnsTime((int) (System.currentTimeMillis() - start));
            }
            state.setDestHost(address);
        } catch (Exception e) {
            state.setDestHost(host);
        }
    }

    /**
     * Value of the "wsapm" request header, unique within the process.
     */
    public static String generateReqTag() {
        // Made of the current time and a counter, so the fifth call made in millisecond M gives
        // "wsid:M-5"; the counter restarts with the process.
        return "wsid:" + System.currentTimeMillis() + "-" + sequence.incrementAndGet();
    }

    /**
     * Both switches read the same collectEnabled flag, so this always returns the opposite of
     * isEventListenerEnabled.
     */
    public static boolean isDnsCollectionDisabled() {
        return !ApmContext.getInstance().httpConfig.collectEnabled;
    }

    public static boolean isEventListenerEnabled() {
        return ApmContext.getInstance().httpConfig.collectEnabled;
    }

    /**
     * From API 27 the platform's SSL sockets can no longer be wrapped, so HTTPS URLConnections are
     * run on the instrumented OkHttp client instead, when OkHttp is there.
     */
    public static boolean shouldUseProxy() {
        return WsOkhttp3Utils.hasOk3() && ApmContext.getInstance().httpConfig.enabled;
    }
}
