/*
 * A singleton holding three HttpFeatureConfig switch sets. Each starts with enabled,
 * collectEnabled and reportEnabled true and reportOnly false. The fields are final but the objects
 * are mutable, so callers change them in place.
 */
package com.alberio.apm.core.config;

import com.alberio.apm.core.context.ApmContext;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Switches of the TBS (X5) WebView monitoring, beside ApmContext's WebView switches.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class WebViewMonitorConfig {
    private static final WebViewMonitorConfig instance = new WebViewMonitorConfig();

    public final ApmContext.HttpFeatureConfig httpConfig = new ApmContext.HttpFeatureConfig();
    public final ApmContext.HttpFeatureConfig webViewFeature = new ApmContext.HttpFeatureConfig();
    public final ApmContext.HttpFeatureConfig webViewConfig = new ApmContext.HttpFeatureConfig();

    private WebViewMonitorConfig() {
    }

    public static WebViewMonitorConfig getInstance() {
        return instance;
    }
}
