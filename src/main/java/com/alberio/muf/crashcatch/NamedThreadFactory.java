/*
 * Creates non-daemon, normal-priority threads with readable names. The prefix includes a
 * process-wide pool counter, and each thread appends a per-factory counter. For example, the first
 * factory built with "CrashHandlerFix" yields threads named TP-CrashHandlerFix11,
 * TP-CrashHandlerFix12 and so on.
 */
package com.alberio.muf.crashcatch;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

@ModuleAnnotation("jetified-MUF.jar")
class NamedThreadFactory implements ThreadFactory {
    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;

    public NamedThreadFactory(String namePrefix) {
        SecurityManager s = System.getSecurityManager();
        group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
        this.namePrefix = "TP-" + namePrefix + poolNumber.getAndIncrement();
    }

    @Override
    public Thread newThread(Runnable r) {
        // A stack size of 0 lets the runtime choose its default.
        Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
        if (t.isDaemon()) {
            t.setDaemon(false);
        }
        if (t.getPriority() != Thread.NORM_PRIORITY) {
            t.setPriority(Thread.NORM_PRIORITY);
        }
        return t;
    }
}
