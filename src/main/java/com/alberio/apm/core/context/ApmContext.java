/*
 * A singleton that the rest of the SDK reads and writes directly through public fields. It takes
 * no locks, and only ready is volatile; the other fields are plain values set during setup.
 */
package com.alberio.apm.core.context;

import android.app.Application;
import android.content.Context;

import com.alberio.apm.core.ApmOption;
import com.alberio.apm.core.WsApm;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.ref.WeakReference;

/**
 * Process-wide APM state and feature switches. No configuration server is known to this build, so
 * the switches keep their defaults: every feature on.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ApmContext {

    /**
     * One feature's switch set; a new instance has everything on except reportOnly.
     */
    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public static final class HttpFeatureConfig {
        public boolean enabled = true;
        public boolean collectEnabled = true;
        public boolean reportEnabled = true;
        public boolean reportOnly;
    }

    private static final ApmContext instance = new ApmContext();

    public Application application;
    public Context appContext;
    public String appId;
    public String channel;
    public ApmOption option;
    public String userId;
    public boolean accelerateStarted;
    public boolean diagnosisEnabled;
    /**
     * Held weakly, so keeping the app's listener here does not keep that object alive.
     */
    public WeakReference<WsApm.EventListener> eventListener;
    public WsApm.ApmLogType logType = WsApm.ApmLogType.ANDROID;
    public final HttpFeatureConfig apmConfig = new HttpFeatureConfig();
    public final HttpFeatureConfig httpConfig = new HttpFeatureConfig();
    public final HttpFeatureConfig httpRequestFeature = new HttpFeatureConfig();
    public final HttpFeatureConfig webViewHttpConfig = new HttpFeatureConfig();
    /** set while the monitor service runs */
    public volatile boolean ready;

    private ApmContext() {
    }

    public static ApmContext getInstance() {
        return instance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isReady() {
        return ready;
    }
}
