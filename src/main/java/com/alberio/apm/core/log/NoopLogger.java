/*
 * Implements Logger2 by doing nothing: every message is discarded and setLevel has no effect, so
 * holders of a Logger2 can call it without a null check.
 */
package com.alberio.apm.core.log;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class NoopLogger implements Logger2 {
    @Override
    public void verbose(String tag, String msg) {
    }

    @Override
    public void debug(String tag, String msg) {
    }

    @Override
    public void info(String tag, String msg) {
    }

    @Override
    public void warn(String tag, String msg) {
    }

    @Override
    public void error(String tag, String msg) {
    }

    @Override
    public void error(String tag, String msg, Throwable t) {
    }

    @Override
    public void setLevel(int level) {
    }
}
