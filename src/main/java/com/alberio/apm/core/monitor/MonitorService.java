/*
 * Starts and stops the process-wide APM parts in a fixed order under the instance lock. Start
 * picks the log, starts HTTP collection with a fresh AgentConfig, installs the kit message handler
 * when a kit is registered, starts the ANR watcher and marks ApmContext ready. Stop halts the
 * collectors and clears ready. The running flag makes repeated calls of either method do nothing.
 */
package com.alberio.apm.core.monitor;

import android.app.Application;

import com.alberio.apm.agent.impl.instrumentation.WsHttpCollectEngine;
import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.anr.AnrWatcher;
import com.alberio.apm.core.config.AgentConfig;
import com.alberio.apm.core.context.ApmContext;
import com.alberio.apm.core.mufkit.KitMessageHandler;
import com.alberio.apm.core.mufkit.WSAPMKit;
import com.alberio.muf.exception.KitNotRegisterException;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The APM runtime of the process: sets up the chosen log, HTTP collection, the ANR watcher and the
 * handler of other kits' messages. No configuration server is known to this build, so the default
 * configuration (collect every URL, no ANR watching) applies.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class MonitorService {
    private static MonitorService instance;
    /**
     * Volatile, so isRunning can read it without the lock that start and stop hold.
     */
    private volatile boolean running;

    private MonitorService() {
    }

    /**
     * One service per process; the application is the one WsApm.create put in ApmContext.
     */
    public static synchronized MonitorService getInstance(Application application) {
        // Created lazily under the class lock; the application argument is not used here.
        if (instance == null) {
            instance = new MonitorService();
        }
        return instance;
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        ApmContext context = ApmContext.getInstance();
        try {
            ApmLog.initLog(context.logType);
        } catch (KitNotRegisterException e) {
            ApmLog.e("[WSAPM]", "log type " + context.logType + " unavailable: " + e.getMessage());
        }
        WsHttpCollectEngine.getInstance().start(new AgentConfig());
        WSAPMKit kit = WSAPMKit.getKit();
        // Without a registered kit no message handler is set, but the rest still starts.
        if (kit != null) {
            kit.setMessageHandler(new KitMessageHandler());
        }
        AnrWatcher.getInstance().start();
        // Set only after every part has started, so ready means collection is running.
        context.ready = true;
        running = true;
    }

    public synchronized void stop() {
        if (!running) {
            return;
        }
        // The log and the kit's message handler stay in place after stop.
        WsHttpCollectEngine.getInstance().stop();
        AnrWatcher.getInstance().stop();
        ApmContext.getInstance().ready = false;
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
