/*
 * Forwards each access log line from the proxy to ApmLog at debug level, prefixed with the
 * option's markKey so that lines from different configurations can be told apart.
 */
package com.alberio.apm.core.accelerate;

import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.mato.sdk.proxy.ProxyOptions;

/**
 * Writes the proxy's access log lines to the APM log, tagged with the option's mark key.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class AccelerateAccessLogListener implements ProxyOptions.AccessLogListener {
    private final AccelerateOption option;

    public AccelerateAccessLogListener(AccelerateOption option) {
        this.option = option;
    }

    @Override
    public void onAccessLog(String line) {
        // markKey is read on each call, so a changed key shows in later lines.
        ApmLog.d("[WSAPM]", "accelerate " + option.markKey + ": " + line);
    }
}
