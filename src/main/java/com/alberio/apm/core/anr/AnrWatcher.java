/*
 * A single daemon thread does the checking. It posts a numbered tick to the main looper, sleeps
 * limitMs, then compares that tick with the one the main thread last wrote into answered. If the
 * tick is late, it reports once and polls until the main thread catches up before it posts the
 * next tick. start and stop are synchronized on the singleton, and enabled must be true before
 * start.
 */
package com.alberio.apm.core.anr;

import android.os.Handler;
import android.os.Looper;

import com.alberio.apm.core.report.TransactionReporter;
import com.alberio.apm.core.trace.ActionIdGenerator;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;

/**
 * The ANR watchdog: posts a tick to the main thread and, when the tick is not run within the limit,
 * reports an "apm-anr" record with the main thread's stack, once per block. Its switch and limit come
 * from the APM server's configuration, which this build does not know: off until a caller sets them.
 * MonitorService starts it; stop() is also sent when the crash kit reports a crash.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class AnrWatcher {
    private static final AnrWatcher instance = new AnrWatcher();

    public volatile boolean enabled;
    public volatile long limitMs = 5000;
    private Thread thread;
    /**
     * Written only on the main thread and read by the watcher; volatile so the watcher sees the
     * write without a lock.
     */
    private volatile long answered;

    private AnrWatcher() {
    }

    public static AnrWatcher getInstance() {
        return instance;
    }

    public synchronized void start() {
        // A second start while the thread runs is ignored, and start does nothing while enabled is
        // false.
        if (!enabled || thread != null) {
            return;
        }
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                watch();
            }
        }, "ws-anr-watcher");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        if (thread != null) {
            // The interrupt wakes the sleep, which throws InterruptedException and ends watch. The
            // field is cleared so that a later start makes a new thread.
            thread.interrupt();
            thread = null;
        }
    }

    private void watch() {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            for (long tick = 1; !Thread.currentThread().isInterrupted(); tick++) {
                // Each tick has its own number, so a late answer to an older tick never matches a
                // newer one.
                final long posted = tick;
                long start = System.currentTimeMillis();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        answered = posted;
                    }
                });
                // limitMs is read each round, so a change applies from the next tick; with the
                // default 5000, a main thread blocked for 5 s or more is reported.
                Thread.sleep(limitMs);
                if (answered != posted) {
                    report(start);
                    // Polls every limitMs / 10 + 1 ms (501 ms by default; the +1 keeps the sleep
                    // positive for small limits) until the tick runs, so one long block yields one
                    // report.
                    while (answered != posted) {
                        Thread.sleep(limitMs / 10 + 1);
                    }
                }
            }
        } catch (InterruptedException ignored) {
        }
    }

    private void report(long start) {
        StringBuilder stack = new StringBuilder();
        for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
            stack.append("at ").append(element).append('\n');
        }
        HashMap<String, Object> record = new HashMap<>();
        record.put("type", "apm-anr");
        record.put("startTime", start);
        // duration is taken when the report is made, so it is about limitMs rather than the full
        // length of the block.
        record.put("duration", System.currentTimeMillis() - start);
        record.put("stack", stack.toString());
        record.put("actionId", ActionIdGenerator.getActionId());
        TransactionReporter.getInstance().send(record);
    }
}
