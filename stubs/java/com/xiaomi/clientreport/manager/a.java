// Stand-in for the Xiaomi push SDK's client-report manager (clientreport.manager.a): queues event and perf reports; no upload to Xiaomi, so a flush drops them.
package com.xiaomi.clientreport.manager;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xiaomi.clientreport.data.EventClientReport;
import com.xiaomi.clientreport.data.PerfClientReport;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

@ModuleAnnotation("xiaomi")
public class a {

    final Executor a_10 = Executors.newSingleThreadExecutor();
    private final List<EventClientReport> events = new ArrayList<>();
    private final List<PerfClientReport> perfs = new ArrayList<>();

    static void access$6700(a manager, EventClientReport report) {
        synchronized (manager) {
            manager.events.add(report);
        }
    }

    static void access$6900(a manager, PerfClientReport report) {
        synchronized (manager) {
            manager.perfs.add(report);
        }
    }

    /** Event reports queued. */
    synchronized int a() {
        return events.size();
    }

    /** Perf reports queued. */
    synchronized int b() {
        return perfs.size();
    }

    synchronized void d() {
        events.clear();
    }

    synchronized void e() {
        perfs.clear();
    }
}
