/*
 * Two regular expressions that decide which request URLs HTTP collection keeps or drops.
 */
package com.alberio.apm.core.config;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * URL filters of HTTP collection; null collects every URL.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class AgentConfig {
    public String excludeUrlRegex;
    public String includeUrlRegex;
}
