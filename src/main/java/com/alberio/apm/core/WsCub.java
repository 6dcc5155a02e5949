/*
 * Lazily created singleton facade over EventRecorder for action and page listeners. start
 * initialises the recorder with a context and registers a Cubable once, immediately replaying
 * clones of every action and page already recorded, so a late listener still sees earlier events.
 * stop(listener) only unregisters, while stop() resets the trackers and queues a StopTask on the
 * recorder's executor. The shared lists are read and written under their own monitors.
 */
package com.alberio.apm.core;

import android.content.Context;

import com.alberio.apm.core.monitor.ActivityTracker;
import com.alberio.apm.core.cub.EventRecorder;
import com.alberio.apm.core.monitor.ResetHelper;
import com.alberio.apm.core.trace.StopHelper;
import com.alberio.apm.core.cub.StopTask;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsCub {
    public static final String TAG = "WsCub";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile WsCub instance = null;
    public static volatile boolean isDebug = false;

    public String getLastActionId() {
        return EventRecorder.getInstance().lastActionId;
    }

    /**
     * 是否开启Debug日志
     */
    public void setDebug(boolean bDebug) {
        isDebug = bDebug;
    }

    public static WsCub getInstance() {
        if (instance == null) {
            synchronized (WsCub.class) {
                if (instance == null) {
                    instance = new WsCub();
                }
            }
        }
        return instance;
    }

    /**
     * Non-positive values are ignored, leaving the recorder's existing start time.
     */
    public void setStartTime(long startTime) {
        if (startTime <= 0) {
            return;
        }
        EventRecorder.getInstance().startTime = startTime;
    }

    /**
     * 启动监控，注册listener并补发已记录的数据
     */
    public void start(Context context, Cubable listener) {
        // init runs on every call, even when listener is null or already registered.
        EventRecorder.getInstance().init(context);
        EventRecorder eventRecorder = EventRecorder.getInstance();
        if (listener != null) {
            synchronized (eventRecorder.listeners) {
                // Duplicates (by equals) are skipped, so a listener is never registered or
                // replayed twice.
                if (!eventRecorder.listeners.contains(listener)) {
                    eventRecorder.listeners.add(listener);
                    // Lock order is listeners first, then actions or pages; keep that order in new
                    // code that takes these locks together.
                    synchronized (eventRecorder.actions) {
                        for (ActionData data : eventRecorder.actions) {
                            try {
                                // Each listener gets its own clone, so a listener changing a
                                // record does not alter the stored copy that later listeners
                                // receive.
                                listener.onAction(data.clone());
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    synchronized (eventRecorder.pages) {
                        for (PageData data : eventRecorder.pages) {
                            try {
                                listener.onPageChange(data.clone());
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 停止监控
     */
    public void stop() {
        EventRecorder eventRecorder = EventRecorder.getInstance();
        ResetHelper.reset();
        ActivityTracker.stop();
        StopHelper.stop();
        // The reset steps run synchronously on the caller's thread; the StopTask runs afterwards
        // on the recorder's executor.
        eventRecorder.executor.execute(new StopTask(eventRecorder));
    }


    /**
     * 停止特定listener
     */
    public void stop(Cubable listener) {
        EventRecorder eventRecorder = EventRecorder.getInstance();
        if (listener != null) {
            synchronized (eventRecorder.listeners) {
                eventRecorder.listeners.remove(listener);
            }
        }
    }

}
