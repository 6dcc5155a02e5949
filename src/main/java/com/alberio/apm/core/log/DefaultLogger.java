/*
 * A Logger2 backend where every level method funnels into write, which drops messages below the
 * set level and prints the rest through Log.println.
 */
package com.alberio.apm.core.log;

import android.util.Log;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Writes to android.util.Log.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class DefaultLogger implements Logger2 {
    /**
     * Starts at VERBOSE, the lowest priority, so everything prints until setLevel raises it.
     */
    private int level = Log.VERBOSE;

    @Override
    public void verbose(String tag, String msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    @Override
    public void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    @Override
    public void info(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    @Override
    public void warn(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    @Override
    public void error(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    @Override
    public void error(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    private void write(int priority, String tag, String msg, Throwable t) {
        if (priority >= level) {
            // A throwable's stack trace is appended after a newline. After setLevel(Log.WARN), for
            // example, debug calls are dropped while warn and error calls print.
            Log.println(priority, tag, t == null ? msg : msg + "\n" + Log.getStackTraceString(t));
        }
    }
}
