/*
 * Reads the action id from EventRecorder.lastActionId, which ResetHelper sets on each action
 * Enter; the singleton only carries the stopped flag, and that flag only goes one way.
 */
package com.alberio.apm.core.trace;

import com.alberio.apm.core.cub.EventRecorder;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The id of the user action in progress, stamped on each HTTP transaction; "" once stopped (the
 * app crashed).
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ActionIdGenerator {
    private static final ActionIdGenerator instance = new ActionIdGenerator();
    /**
     * Volatile, so a stop is seen by readers on other threads; no method clears it.
     */
    private volatile boolean stopped;

    private ActionIdGenerator() {
    }

    public static ActionIdGenerator getInstance() {
        return instance;
    }

    public static String getActionId() {
        return instance.stopped ? "" : EventRecorder.getInstance().lastActionId;
    }

    public void stop() {
        stopped = true;
    }
}
