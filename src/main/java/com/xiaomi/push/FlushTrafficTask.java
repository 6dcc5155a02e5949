/*
 * Scheduled job that takes every pending traffic record from TrafficStatsManager and writes the
 * batch to the database.
 */
package com.xiaomi.push;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("xiaomi")
final class FlushTrafficTask extends TaskScheduler.ScheduledTask {
    final Context context;

    FlushTrafficTask(Context pContext) {
        context = pContext;
    }

    @Override
    public void flush() {
        List<TrafficStatsManager.TrafficRecord> thisTimeAllTraffics;
        // The copy and the clear run under the same lock that queueTraffic holds while merging. A
        // record added at the same time therefore lands in this batch or the next. The database
        // write runs after the lock is released.
        synchronized (TrafficStatsManager.lock) {
            thisTimeAllTraffics = new ArrayList<>(TrafficStatsManager.pendingRecords);
            TrafficStatsManager.pendingRecords.clear();
        }
        TrafficStatsManager.saveTraffic(context, thisTimeAllTraffics);
    }
}
