/*
 * Receives the proxy's state changes and only logs the numeric state at info level; it changes no
 * APM state.
 */
package com.alberio.apm.core.accelerate;

import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.mato.sdk.proxy.ProxyOptions;

/**
 * Logs the acceleration proxy's state changes.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class AccelerateProxyListener implements ProxyOptions.ProxyListener {
    @Override
    public void onProxyStateChanged(int state) {
        ApmLog.i("[WSAPM]", "accelerate proxy state " + state);
    }
}
