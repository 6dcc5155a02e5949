/*
 * Answers the proxy's trust question for a server it could not verify: it always refuses, after
 * logging a warning that names the host.
 */
package com.alberio.apm.core.accelerate;

import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.mato.sdk.proxy.ProxyOptions;

/**
 * Asked by the proxy about a server certificate it could not verify: logged and refused.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class AccelerateTrustCheckListener implements ProxyOptions.CheckServerTrustedListener {
    private final AccelerateOption option;

    public AccelerateTrustCheckListener(AccelerateOption option) {
        this.option = option;
    }

    @Override
    public boolean onCheckServerTrusted(String host) {
        ApmLog.w("[WSAPM]", "accelerate " + option.markKey + ": untrusted server " + host + " refused");
        // The answer is false for every host, whatever the option's other settings.
        return false;
    }
}
