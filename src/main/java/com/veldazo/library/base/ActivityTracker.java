/*
 * Implements the application's activity lifecycle callbacks, logging each activity's transitions
 * to Logger2 under the tag "Lifecycle" as its simple class name followed by a state word. It acts
 * only once it has been registered with the Application.
 */
package com.veldazo.library.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.util.Logger2;

/**
 * Logs each activity's lifecycle, for every activity of the process, BaseActivity or not.
 */
@ModuleAnnotation("library")
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private void log(Activity activity, String state) {
        // getSimpleName drops the package, so activities with the same name in different packages
        // produce the same log text.
        Logger2.log("Lifecycle", activity.getClass().getSimpleName() + " " + state);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity, "created");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log(activity, "started");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log(activity, "resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activity, "paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log(activity, "stopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log(activity, "destroyed");
    }
}
