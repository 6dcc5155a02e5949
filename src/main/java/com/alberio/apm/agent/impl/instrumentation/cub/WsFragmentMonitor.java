/*
 * Forwards fragment lifecycle callbacks (create, create view, start, resume, pause, stop, destroy
 * view, destroy) to StopHelper as begin and end pairs, filtered through a per-fragment
 * LifeCycleCount held in one shared static weak map. Each Begin method calls enter and each End
 * method calls exit on that fragment's counter with the same state, and either one returns early
 * when the level it gets back is above zero. A counter is added only by fragmentOnCreateBegin and
 * removed only by fragmentOnDestroyEnd; for a fragment with no counter, every other callback goes
 * straight to StopHelper.
 */
package com.alberio.apm.agent.impl.instrumentation.cub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alberio.apm.core.monitor.CoreLog;
import com.alberio.apm.core.trace.StopHelper;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.WeakHashMap;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsFragmentMonitor {

    private static final String tag = "WsFragmentMonitor";

    /**
     * Keys are the fragment objects themselves, held weakly, so a fragment that is collected
     * without ever reaching fragmentOnDestroyEnd still loses its entry; lookups go through the
     * fragment's equals and hashCode.
     */
    private static final WeakHashMap<Object,LifeCycleCount> lifeCycleCounts = new WeakHashMap<>();


    /**
     * This is the only callback that creates a counter. A new counter is entered before it is
     * stored, so when enter returns a level above zero the new counter is dropped and the map is
     * left as it was.
     */
    public static void fragmentOnCreateBegin(Object fragment, String fragmentName, Bundle bundle){
        CoreLog.debug(tag, "fragmentOnCreateBegin: " + fragmentName + "#onCreate");
        LifeCycleCount lifeCycleCount = lifeCycleCounts.get(fragment);
        if(null == lifeCycleCount){
            lifeCycleCount = new LifeCycleCount();
        }
        int level = lifeCycleCount.enter(LifeCycleCount.State.ON_CREATE);
        if(level > 0){
            return;
        }
        // Storing only after the level check means a fragment is registered only by a call that
        // got level 0; without a stored counter, the later callbacks skip enter and exit entirely.
        lifeCycleCounts.put(fragment, lifeCycleCount);
        StopHelper.fragmentCreateBegin(fragment, fragmentName);
    }

    /**
     * With no counter for the fragment the end is always forwarded; with one, it is forwarded only
     * when exit on ON_CREATE returns zero or less.
     */
    public static void fragmentOnCreateEnd(Object fragment) {
        CoreLog.debug(tag, "fragmentOnCreateEnd...");
        LifeCycleCount lifeCycleCount = lifeCycleCounts.get(fragment);
        if(null != lifeCycleCount) {
            int level = lifeCycleCount.exit(LifeCycleCount.State.ON_CREATE);
            if (level > 0) {
                return;
            }
        }
        StopHelper.fragmentCreateEnd(fragment);
    }

    /**
     * Unlike fragmentOnCreateBegin, no counter is created here, so a fragment not registered by
     * fragmentOnCreateBegin is never counted and always reaches StopHelper.
     */
    public static void fragmentOnCreateViewBegin(Object fragment, String fragmentName, LayoutInflater
        layoutInflater,ViewGroup viewGroup, Bundle bundle){
        CoreLog.debug(tag, "fragmentOnCreateViewBegin: " + fragmentName + "#onCreate");
        LifeCycleCount lifeCycleCount = lifeCycleCounts.get(fragment);
        if(null != lifeCycleCount){
            int level = lifeCycleCount.enter(LifeCycleCount.State.ON_CREATE_VIEW);
            if(level > 0){
                return;
            }
        }
        StopHelper.fragmentCreateViewBegin(fragment, fragmentName);
    }

    public static void fragmentOnCreateViewEnd(Object fragment) {
        CoreLog.debug(tag, "fragmentOnCreateViewEnd...");
        LifeCycleCount lifeCycleCount = lifeCycleCounts.get(fragment);
        if(null != lifeCycleCount) {
            int level = lifeCycleCount.exit(LifeCycleCount.State.ON_CREATE_VIEW);
            if (level > 0) {
                return;
            }
        }
        StopHelper.fragmentCreateViewEnd(fragment);
    }

    /**
     * Counts on ON_DESTROY the same way as the other Begin methods; the counter stays in the map
     * until fragmentOnDestroyEnd.
     */
    public static void fragmentOnDestroyBegin(Object fragment, String fragmentName){
        CoreLog.debug(tag, "fragmentOnDestroyBegin: " + fragmentName + "#onDestroy");
        LifeCycleCount lifeCycleCount = lifeCycleCounts.get(fragment);
        if(null != lifeCycleCount){
            int level = lifeCycleCount.enter(LifeCycleCount.State.ON_DESTROY);
            if(level > 0){
                return;
            }
        }
        StopHelper.fragmentDestroyBegin(fragment, fragmentName);
    }
    /**
     * Ends tracking for the fragment: when exit returns zero or less, or there was no counter, the
     * entry is removed so a later fragmentOnCreateBegin on the same object starts with a new
     * counter. StopHelper is told the destroy ended without being given the fragment.
     */
    public static void fragmentOnDestroyEnd(Object fragment) {
        CoreLog.debug(tag, "fragmentOnDestroyEnd...");
        LifeCycleCount lifeCycleCount = lifeCycleCounts.get(fragment);
        if(null != lifeCycleCount) {
            int level = lifeCycleCount.exit(LifeCycleCount.State.ON_DESTROY);
            if (level > 0) {
                return;
            }
        }
        // Removal follows the level check, so an end that gets a level above zero leaves the
        // counter in the map for the next exit.
        lifeCycleCounts.remove(fragment);
        StopHelper.fragmentDestroyEnd();
    }

    public static void fragmentOnDestroyViewBegin(Object fragment, String fragmentName){
        CoreLog.debug(tag, "fragmentOnDestroyViewBegin: " + fragmentName + "#onDestroyView");
        LifeCycleCount lifeCycleCount = lifeCycleCounts.get(fragment);
        if(null != lifeCycleCount){
            int level = lifeCycleCount.enter(LifeCycleCount.State.ON_DESTROY_VIEW);
            if(level > 0){
                return;
            }
        }
        StopHelper.fragmentDestroyViewBegin(fragment, fragmentName);
    }
    /**
     * The end of destroy view does not remove the counter; only fragmentOnDestroyEnd does, so the
     * fragment stays tracked for later create view calls.
     */
    public static void fragmentOnDestroyViewEnd(Object fragment) {
        CoreLog.debug(tag, "fragmentOnDestroyViewEnd...");
        LifeCycleCount lifeCycleCount = lifeCycleCounts.get(fragment);
        if(null != lifeCycleCount) {
            int level = lifeCycleCount.exit(LifeCycleCount.State.ON_DESTROY_VIEW);
            if (level > 0) {
                return;
            }
        }
        StopHelper.fragmentDestroyViewEnd();
    }

    /**
     * Pause begin hands StopHelper only the name and its end hands it nothing, while start and
     * resume also pass the fragment object.
     */
    public static void fragmentOnPauseBegin(Object fragment, String fragmentName){
        CoreLog.debug(tag, "fragmentOnPauseBegin: " + fragmentName + "#onPause");
        LifeCycleCount lifeCycleCount = lifeCycleCounts.get(fragment);
        if(null != lifeCycleCount){
            int level = lifeCycleCount.enter(LifeCycleCount.State.ON_PAUSE);
            if(level > 0){
                return;
            }
        }
        StopHelper.fragmentPauseBegin(fragmentName);
    }
    public static void fragmentOnPauseEnd(Object fragment) {
        CoreLog.debug(tag, "fragmentOnPauseEnd...");
        LifeCycleCount lifeCycleCount = lifeCycleCounts.get(fragment);
        if(null != lifeCycleCount) {
            int level = lifeCycleCount.exit(LifeCycleCount.State.ON_PAUSE);
            if (level > 0) {
                return;
            }
        }
        StopHelper.fragmentPauseEnd();
    }

    /**
     * Same counting as the other Begin methods, keyed on ON_RESUME, and StopHelper gets both the
     * fragment and its name.
     */
    public static void fragmentOnResumeBegin(Object fragment, String fragmentName){
        CoreLog.debug(tag, "fragmentOnResumeBegin: " + fragmentName + "#onResume");
        LifeCycleCount lifeCycleCount = lifeCycleCounts.get(fragment);
        if(null != lifeCycleCount){
            int level = lifeCycleCount.enter(LifeCycleCount.State.ON_RESUME);
            if(level > 0){
                return;
            }
        }
        StopHelper.fragmentResumeBegin(fragment, fragmentName);
    }
    public static void fragmentOnResumeEnd(Object fragment) {
        CoreLog.debug(tag, "fragmentOnResumeEnd...");
        LifeCycleCount lifeCycleCount = lifeCycleCounts.get(fragment);
        if(null != lifeCycleCount) {
            int level = lifeCycleCount.exit(LifeCycleCount.State.ON_RESUME);
            if (level > 0) {
                return;
            }
        }
        StopHelper.fragmentResumeEnd(fragment);
    }

    /**
     * Counts on ON_START; a call whose enter level is above zero is skipped without reaching
     * StopHelper.
     */
    public static void fragmentOnStartBegin(Object fragment, String fragmentName){
        CoreLog.debug(tag, "fragmentOnStartBegin: " + fragmentName + "#onStart");
        LifeCycleCount lifeCycleCount = lifeCycleCounts.get(fragment);
        if(null != lifeCycleCount){
            int level = lifeCycleCount.enter(LifeCycleCount.State.ON_START);
            if(level > 0){
                return;
            }
        }
        StopHelper.fragmentStartBegin(fragment, fragmentName);
    }
    public static void fragmentOnStartEnd(Object fragment) {
        CoreLog.debug(tag, "fragmentOnStartEnd...");
        LifeCycleCount lifeCycleCount = lifeCycleCounts.get(fragment);
        if(null != lifeCycleCount) {
            int level = lifeCycleCount.exit(LifeCycleCount.State.ON_START);
            if (level > 0) {
                return;
            }
        }
        StopHelper.fragmentStartEnd(fragment);
    }

    /**
     * Like pause, stop begin passes only the name and stop end passes nothing to StopHelper.
     */
    public static void fragmentOnStopBegin(Object fragment, String fragmentName){
        CoreLog.debug(tag, "fragmentOnStopBegin: " + fragmentName + "#onStop");
        LifeCycleCount lifeCycleCount = lifeCycleCounts.get(fragment);
        if(null != lifeCycleCount){
            int level = lifeCycleCount.enter(LifeCycleCount.State.ON_STOP);
            if(level > 0){
                return;
            }
        }
        StopHelper.fragmentStopBegin(fragmentName);
    }
    public static void fragmentOnStopEnd(Object fragment) {
        CoreLog.debug(tag, "fragmentOnStopEnd...");
        LifeCycleCount lifeCycleCount = lifeCycleCounts.get(fragment);
        if(null != lifeCycleCount) {
            int level = lifeCycleCount.exit(LifeCycleCount.State.ON_STOP);
            if (level > 0) {
                return;
            }
        }
        StopHelper.fragmentStopEnd();
    }
}
