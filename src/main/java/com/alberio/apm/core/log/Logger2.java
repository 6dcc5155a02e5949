/*
 * Declares the contract every APM log sink implements: one write method per priority, an error
 * variant that also carries a Throwable, and setLevel to change the threshold.
 */
package com.alberio.apm.core.log;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Sink of ApmLog. Levels are android.util.Log's priorities: a message is written when its
 * priority is at least the level.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public interface Logger2 {
    void verbose(String tag, String msg);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable t);

    void setLevel(int level);
}
