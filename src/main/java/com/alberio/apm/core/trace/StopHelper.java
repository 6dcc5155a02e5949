package com.alberio.apm.core.trace;

import android.app.Activity;

import com.alberio.apm.core.PageData;
import com.alberio.apm.core.cub.EventRecorder;
import com.alberio.apm.core.monitor.ActivityTracker;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Follows the Fragment lifecycle hooks (main thread): each time a fragment has resumed, a PageData
 * with the fragment's class as sub page of the current Activity, and the time since the fragment
 * was created (or began to resume).
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class StopHelper {
    private static final Map<Object, Long> openTimes = new WeakHashMap<>();
    private static String shownName = "";

    private StopHelper() {
    }

    public static void stop() {
        openTimes.clear();
        shownName = "";
    }

    public static void fragmentCreateBegin(Object fragment, String fragmentName) {
        openTimes.put(fragment, System.currentTimeMillis());
    }

    public static void fragmentCreateEnd(Object fragment) {
    }

    public static void fragmentCreateViewBegin(Object fragment, String fragmentName) {
    }

    public static void fragmentCreateViewEnd(Object fragment) {
    }

    public static void fragmentStartBegin(Object fragment, String fragmentName) {
    }

    public static void fragmentStartEnd(Object fragment) {
    }

    public static void fragmentResumeBegin(Object fragment, String fragmentName) {
        if (!openTimes.containsKey(fragment)) {
            openTimes.put(fragment, System.currentTimeMillis());
        }
    }

    /**
     * The hook names the class that holds it (a base class), so the page is named by the
     * fragment's own class.
     */
    public static void fragmentResumeEnd(Object fragment) {
        long now = System.currentTimeMillis();
        Long openTime = openTimes.remove(fragment);
        Activity activity = ActivityTracker.getCurrentActivity();
        String name = fragment.getClass().getName();
        EventRecorder.getInstance().record(new PageData(name, activity != null ? activity.getClass().getName() : "",
            shownName, now, openTime != null ? now - openTime : 0));
        shownName = name;
    }

    public static void fragmentPauseBegin(String fragmentName) {
    }

    public static void fragmentPauseEnd() {
    }

    public static void fragmentStopBegin(String fragmentName) {
    }

    public static void fragmentStopEnd() {
    }

    public static void fragmentDestroyBegin(Object fragment, String fragmentName) {
        openTimes.remove(fragment);
    }

    public static void fragmentDestroyEnd() {
    }

    public static void fragmentDestroyViewBegin(Object fragment, String fragmentName) {
    }

    public static void fragmentDestroyViewEnd() {
    }
}
