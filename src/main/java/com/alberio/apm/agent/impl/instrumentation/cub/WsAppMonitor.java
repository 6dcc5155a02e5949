/*
 * Receives begin and end hooks around Activity and Application lifecycle methods and forwards them
 * to ActivityTracker once per outermost call. A weak map holds one LifeCycleCount per host object.
 * Each begin calls enter and each end calls exit for the same state, and a non-zero result marks a
 * nested call, such as a superclass method carrying the same hooks, which is then not forwarded.
 * Begins and ends must come in pairs for the counts to match. The onCreate begin hooks are the
 * only ones that create counts, and the onDestroy end hook removes them.
 */
package com.alberio.apm.agent.impl.instrumentation.cub;

import android.os.Bundle;

import com.alberio.apm.core.monitor.ActivityTracker;
import com.alberio.apm.core.monitor.CoreLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.WeakHashMap;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsAppMonitor {

    private static final String TAG = "WsAppMonitor";

    /**
     * Weak keys let a host be collected even if its onDestroy end hook never runs; Activity and
     * Application hosts share this map, and WeakHashMap itself is not synchronized.
     */
    private static final WeakHashMap<Object, LifeCycleCount> lifeCycleMap = new WeakHashMap<>();

    //
    // Methods for Activity
    //

    public static void activityOnCreateBegin(Object host, String hostViewName, Bundle savedInstanceState) {

        CoreLog.info(TAG, "activityOnCreateBegin: " + hostViewName + "#onCreate");

        // A fresh count always returns 0 from its first enter, so a first onCreate is always
        // forwarded and its count stored.
        LifeCycleCount lifeCycleCount = lifeCycleMap.get(host);
        if (lifeCycleCount == null) {
            lifeCycleCount = new LifeCycleCount();
        }
        // Nested calls of the same lifecycle method (e.g. through super) are tracked only once.
        if (lifeCycleCount.enter(LifeCycleCount.State.ON_CREATE) > 0) {
            return;
        }
        // Stored only after the check; a nested call returns earlier, but its count is already in
        // the map from the outer call.
        lifeCycleMap.put(host, lifeCycleCount);

        ActivityTracker.onActivityCreateBegin(host, hostViewName);
    }

    public static void activityOnCreateEnd(Object host) {

        CoreLog.info(TAG, "activityOnCreateEnd...");

        // Trace for a subclass onCreate calling super.onCreate, both hooked: outer begin enter
        // gives 0 and forwards, inner begin gives 1 and returns, inner end exit gives 1 and
        // returns, outer end gives 0 and forwards onActivityCreateEnd.
        LifeCycleCount lifeCycleCount = lifeCycleMap.get(host);
        if (lifeCycleCount != null) {
            if (lifeCycleCount.exit(LifeCycleCount.State.ON_CREATE) > 0) {
                return;
            }
        }

        // With no stored count the end is forwarded unconditionally.
        ActivityTracker.onActivityCreateEnd();
    }

    public static void activityOnDestroyBegin(Object host, String hostViewName) {

        CoreLog.info(TAG, "activityOnDestroyBegin: " + hostViewName + "#onDestroy");

        // A host with no stored count is forwarded on every call, nested or not; the pause,
        // restart, resume, start and stop hooks follow the same rule.
        LifeCycleCount lifeCycleCount = lifeCycleMap.get(host);
        if (lifeCycleCount != null) {
            if (lifeCycleCount.enter(LifeCycleCount.State.ON_DESTROY) > 0) {
                return;
            }
        }

        ActivityTracker.onActivityDestroyBegin(hostViewName);

    }

    public static void activityOnDestroyEnd(Object host) {

        CoreLog.info(TAG, "activityOnDestroyEnd...");

        LifeCycleCount lifeCycleCount = lifeCycleMap.get(host);
        if (lifeCycleCount != null) {
            if (lifeCycleCount.exit(LifeCycleCount.State.ON_DESTROY) > 0) {
                return;
            }
        }

        // The count is dropped before the tracker is told, so a later onCreate on the same object
        // starts from a new count.
        lifeCycleMap.remove(host);
        ActivityTracker.onActivityDestroyEnd();
    }

    public static void activityOnPauseBegin(Object host, String hostViewName) {

        CoreLog.info(TAG, "activityOnPauseBegin: " + hostViewName + "#onPause");

        // Because enter resets the count when the state changes, a pause following a resume starts
        // again at 0 and is forwarded.
        LifeCycleCount lifeCycleCount = lifeCycleMap.get(host);
        if (lifeCycleCount != null) {
            if (lifeCycleCount.enter(LifeCycleCount.State.ON_PAUSE) > 0) {
                return;
            }
        }

        ActivityTracker.onActivityPauseBegin(hostViewName);
    }

    public static void activityOnPauseEnd(Object host) {

        CoreLog.info(TAG, "activityOnPauseEnd...");

        LifeCycleCount lifeCycleCount = lifeCycleMap.get(host);
        if (lifeCycleCount != null) {
            if (lifeCycleCount.exit(LifeCycleCount.State.ON_PAUSE) > 0) {
                return;
            }
        }

        ActivityTracker.onActivityPauseEnd();
    }

    public static void activityOnRestartBegin(Object host, String hostViewName) {

        CoreLog.info(TAG, "activityOnRestartBegin: " + hostViewName + "#onRestart");

        LifeCycleCount lifeCycleCount = lifeCycleMap.get(host);
        if (lifeCycleCount != null) {
            if (lifeCycleCount.enter(LifeCycleCount.State.ON_RESTART) > 0) {
                return;
            }
        }

        lifeCycleMap.put(host, lifeCycleCount);
        ActivityTracker.onActivityRestartBegin(host, hostViewName);
    }

    public static void activityOnRestartEnd(Object host) {

        CoreLog.info(TAG, "activityOnRestartEnd...");

        LifeCycleCount lifeCycleCount = lifeCycleMap.get(host);
        if (lifeCycleCount != null) {
            if (lifeCycleCount.exit(LifeCycleCount.State.ON_RESTART) > 0) {
                return;
            }
        }

        ActivityTracker.onActivityRestartEnd();
    }

    public static void activityOnResumeBegin(Object host, String hostViewName) {

        CoreLog.info(TAG, "activityOnRestartBegin: " + hostViewName + "#onResume");

        LifeCycleCount lifeCycleCount = lifeCycleMap.get(host);
        if (lifeCycleCount != null) {
            if (lifeCycleCount.enter(LifeCycleCount.State.ON_RESUME) > 0) {
                return;
            }
        }

        ActivityTracker.onActivityResumeBegin(host, hostViewName);
    }

    public static void activityOnResumeEnd(Object host) {

        CoreLog.info(TAG, "activityOnResumeEnd...");

        LifeCycleCount lifeCycleCount = lifeCycleMap.get(host);
        if (lifeCycleCount != null) {
            if (lifeCycleCount.exit(LifeCycleCount.State.ON_RESUME) > 0) {
                return;
            }
        }

        ActivityTracker.onActivityResumeEnd();
    }

    public static void activityOnStartBegin(Object host, String hostViewName) {

        CoreLog.info(TAG, "activityOnStartBegin: " + hostViewName + "#onStart");

        LifeCycleCount lifeCycleCount = lifeCycleMap.get(host);
        if (lifeCycleCount != null) {
            if (lifeCycleCount.enter(LifeCycleCount.State.ON_START) > 0) {
                return;
            }
        }

        ActivityTracker.onActivityStartBegin(host, hostViewName);
    }

    public static void activityOnStartEnd(Object host) {

        CoreLog.info(TAG, "activityOnStartEnd...");

        LifeCycleCount lifeCycleCount = lifeCycleMap.get(host);
        if (lifeCycleCount != null) {
            if (lifeCycleCount.exit(LifeCycleCount.State.ON_START) > 0) {
                return;
            }
        }

        ActivityTracker.onActivityStartEnd();
    }

    public static void activityOnStopBegin(Object host, String hostViewName) {

        CoreLog.info(TAG, "activityOnStopBegin: " + hostViewName + "#onStop");

        LifeCycleCount lifeCycleCount = lifeCycleMap.get(host);
        if (lifeCycleCount != null) {
            if (lifeCycleCount.enter(LifeCycleCount.State.ON_STOP) > 0) {
                return;
            }
        }

        ActivityTracker.onActivityStopBegin(hostViewName);
    }

    public static void activityOnStopEnd(Object host) {

        CoreLog.info(TAG, "activityOnStopEnd...");

        LifeCycleCount lifeCycleCount = lifeCycleMap.get(host);
        if (lifeCycleCount != null) {
            if (lifeCycleCount.exit(LifeCycleCount.State.ON_STOP) > 0) {
                return;
            }
        }

        ActivityTracker.onActivityStopEnd(host);
    }


    //
    // Methods for Application
    //

    /**
     * Called just before the beginning of the method:onCreate#Application
     */
    public static void applicationOnCreateBegin(Object host, String hostViewName) {

        CoreLog.info(TAG, "applicationOnCreateBegin...");

        // Application hosts follow the same ON_CREATE counting as activities, keyed by the
        // Application object in the shared map.
        LifeCycleCount lifeCycleCount = lifeCycleMap.get(host);
        if (lifeCycleCount == null) {
            lifeCycleCount = new LifeCycleCount();
        }
        if (lifeCycleCount.enter(LifeCycleCount.State.ON_CREATE) > 0) {
            return;
        }
        lifeCycleMap.put(host, lifeCycleCount);

        ActivityTracker.onApplicationCreateBegin(host);
    }

    /**
     * Called just before the end of the method:onCreate#Application
     */
    public static void applicationOnCreateEnd(Object host) {

        CoreLog.info(TAG, "applicationOnCreateEnd. ");

        // Ends with no stored count, or that bring the depth back to 0, reach
        // onApplicationCreateEnd.
        LifeCycleCount lifeCycleCount = lifeCycleMap.get(host);
        if (lifeCycleCount != null) {
            if (lifeCycleCount.exit(LifeCycleCount.State.ON_CREATE) > 0) {
                return;
            }
        }

        ActivityTracker.onApplicationCreateEnd();
    }
}
