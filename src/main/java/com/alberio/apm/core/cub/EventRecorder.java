/*
 * Keeps the last 120 user actions and pages in two lists and hands each new record to the
 * registered Cubable listeners. init turns recording on and fixes startTime on the first init
 * only. clear, run by StopTask, turns recording off and empties the listeners and both lists. Both
 * record methods and clear take the listeners lock before a list's lock.
 */
package com.alberio.apm.core.cub;

import android.content.Context;
import android.view.MotionEvent;

import com.alberio.apm.core.ActionData;
import com.alberio.apm.core.Cubable;
import com.alberio.apm.core.PageData;
import com.alberio.muf.executor.ThreadPoolManager;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The recorded user actions and pages, and the Cubable listeners they go to. Recording runs from
 * WsCub.start until WsCub.stop's StopTask; each record reaches every listener as a clone, on the
 * thread that made it. Locks: listeners first, then actions or pages.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class EventRecorder {
    /** as many as MUF's crash kit keeps */
    private static final int MAX_RECORDS = 120;
    private static final EventRecorder instance = new EventRecorder();

    /**
     * Empty until set elsewhere, and reset to empty by clear.
     */
    public volatile String lastActionId = "";
    public volatile long startTime;
    public final List<Cubable> listeners = new ArrayList<>();
    public final List<ActionData> actions = new ArrayList<>();
    public final List<PageData> pages = new ArrayList<>();
    public final Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            ThreadPoolManager.getInstance().executeOnSingleThread(command);
        }
    };
    private volatile boolean running;

    private EventRecorder() {
    }

    public static EventRecorder getInstance() {
        return instance;
    }

    public void init(Context context) {
        running = true;
        // clear leaves startTime alone, so a restart after a stop keeps the time of the first
        // start.
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * The touch hooks pass no MotionEvent on, so no touch is ever recorded here.
     */
    public MotionEvent getLastMotionEvent() {
        return null;
    }

    public void record(ActionData action) {
        if (!running) {
            return;
        }
        synchronized (listeners) {
            synchronized (actions) {
                actions.add(action);
                // Dropping one from the front after each add holds the list at 120; the 121st
                // action pushes out the oldest.
                if (actions.size() > MAX_RECORDS) {
                    actions.remove(0);
                }
            }
            // Listeners are called while the listeners lock is held, so another thread changing
            // the listener list waits until dispatch ends. Each listener gets its own clone rather
            // than the stored record.
            for (Cubable listener : listeners) {
                try {
                    listener.onAction(action.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void record(PageData page) {
        if (!running) {
            return;
        }
        synchronized (listeners) {
            synchronized (pages) {
                pages.add(page);
                if (pages.size() > MAX_RECORDS) {
                    pages.remove(0);
                }
            }
            for (Cubable listener : listeners) {
                try {
                    listener.onPageChange(page.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    void clear() {
        // running is turned off before the lists are emptied, so record calls that begin after
        // this point return at once.
        running = false;
        synchronized (listeners) {
            listeners.clear();
            synchronized (actions) {
                actions.clear();
            }
            synchronized (pages) {
                pages.clear();
            }
        }
        lastActionId = "";
    }
}
