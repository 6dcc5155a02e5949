package com.alberio.apm.core.monitor;

import android.app.Activity;

import com.alberio.apm.core.PageData;
import com.alberio.apm.core.cub.EventRecorder;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.ref.WeakReference;

/**
 * Follows the Activity lifecycle hooks (main thread): knows the foreground Activity and records a
 * PageData each time an Activity has resumed, with the time it took to show since it began to
 * open (create, restart or start) and how long the previous page stayed.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ActivityTracker {
    private static WeakReference<Activity> current = new WeakReference<>(null);
    private static String resumingName = "";
    private static String shownName = "";
    private static long openTime;
    private static long shownTime;

    private ActivityTracker() {
    }

    public static Activity getCurrentActivity() {
        return current.get();
    }

    public static void onApplicationCreateBegin(Object application) {
        openTime = System.currentTimeMillis();
    }

    public static void onApplicationCreateEnd() {
    }

    public static void onActivityCreateBegin(Object host, String name) {
        opening(host, true);
    }

    public static void onActivityCreateEnd() {
    }

    public static void onActivityRestartBegin(Object host, String name) {
        opening(host, true);
    }

    public static void onActivityRestartEnd() {
    }

    public static void onActivityStartBegin(Object host, String name) {
        opening(host, false);
    }

    public static void onActivityStartEnd() {
    }

    public static void onActivityResumeBegin(Object host, String name) {
        // The resuming Activity is current: one below a translucent one only resumes (no restart
        // or start) when that one closes, and that one stops after it.
        if (host instanceof Activity) {
            current = new WeakReference<>((Activity) host);
        }
        resumingName = name;
        if (openTime == 0) {
            openTime = System.currentTimeMillis();
        }
    }

    public static void onActivityResumeEnd() {
        long now = System.currentTimeMillis();
        PageData page = new PageData("", resumingName, shownName, now, now - openTime);
        page.perStayTime = shownTime > 0 ? now - shownTime : 0;
        shownName = resumingName;
        shownTime = now;
        openTime = 0;
        EventRecorder.getInstance().record(page);
    }

    public static void onActivityPauseBegin(String name) {
    }

    public static void onActivityPauseEnd() {
    }

    public static void onActivityStopBegin(String name) {
    }

    /**
     * The Activity that stops while still current leaves no foreground Activity (the app went to
     * the background).
     */
    public static void onActivityStopEnd(Object host) {
        if (current.get() == host) {
            current.clear();
        }
    }

    public static void onActivityDestroyBegin(String name) {
    }

    public static void onActivityDestroyEnd() {
    }

    public static void stop() {
        current.clear();
        resumingName = "";
        shownName = "";
        openTime = 0;
        shownTime = 0;
    }

    private static void opening(Object host, boolean restartsClock) {
        if (host instanceof Activity) {
            current = new WeakReference<>((Activity) host);
        }
        if (restartsClock || openTime == 0) {
            openTime = System.currentTimeMillis();
        }
    }
}
