/*
 * A plain mutable settings holder; unset fields keep Java defaults of false, 0 and null.
 */
package com.alberio.apm.core.accelerate;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * Settings handed to the acceleration proxy SDK when WsApm.enableAccelerate starts it.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class AccelerateOption {
    public boolean httpsOptimizeEnabled;
    /**
     * Stays null until a caller assigns a list; none is created here.
     */
    public List<String> processNameBlacklist;
    public boolean crashCollectEnabled;
    public String markKey;
    public String httpProxyHost;
    public int httpProxyPort;
    public boolean defaultBacksource;
    public boolean alwaysAuthFirst;
    public boolean supportWebview;
    public boolean disableDebugTrigger;
    public boolean bodyCacheEnabled;
}
