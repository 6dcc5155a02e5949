/*
 * Forwards APM log calls to MUF's Logger2 as one string, tag and message joined by a space.
 * Verbose, debug, info and warn are filtered against the level, while errors always pass. The
 * constructor fails unless WSAPMKit is registered.
 */
package com.alberio.apm.core.log;

import android.util.Log;

import com.alberio.apm.core.mufkit.WSAPMKit;
import com.alberio.muf.exception.KitNotRegisterException;
import com.alberio.muf.log.Logger2;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Writes through MUF's log; needs WSAPMKit registered with MUF.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class MufLogger implements com.alberio.apm.core.log.Logger2 {
    /**
     * Starts at VERBOSE, so every message is written until setLevel raises it; e.g. a level of
     * WARN (5) drops verbose, debug and info.
     */
    private int level = Log.VERBOSE;

    public MufLogger() throws KitNotRegisterException {
        if (WSAPMKit.getKit() == null) {
            throw new KitNotRegisterException("WSAPMKit is not registered with MUF.");
        }
    }

    @Override
    public void verbose(String tag, String msg) {
        if (level <= Log.VERBOSE) {
            // Verbose messages are written at MUF's debug level.
            Logger2.logDebug(tag + " " + msg);
        }
    }

    @Override
    public void debug(String tag, String msg) {
        if (level <= Log.DEBUG) {
            Logger2.logDebug(tag + " " + msg);
        }
    }

    @Override
    public void info(String tag, String msg) {
        if (level <= Log.INFO) {
            Logger2.logInfo(tag + " " + msg);
        }
    }

    @Override
    public void warn(String tag, String msg) {
        if (level <= Log.WARN) {
            Logger2.logWarning(tag + " " + msg);
        }
    }

    @Override
    public void error(String tag, String msg) {
        // There is no level check, so errors are written whatever the level is.
        Logger2.logError(tag + " " + msg);
    }

    @Override
    public void error(String tag, String msg, Throwable t) {
        // The stack trace follows the message on new lines, in a single MUF error entry.
        Logger2.logError(tag + " " + msg + "\n" + Log.getStackTraceString(t));
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }
}
