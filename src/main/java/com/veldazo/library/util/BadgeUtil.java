/*
 * Sends one broadcast naming the package, its launcher activity and the count; nothing checks
 * whether any receiver handles it.
 */
package com.veldazo.library.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Puts a count on the app's launcher icon, through the badge broadcast that launchers listen to.
 */
@ModuleAnnotation("library")
public class BadgeUtil {

    public static void setBadgeCount(int count, Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // An app without a launch intent sends an empty class name.
        ComponentName launcher = launch == null ? null : launch.getComponent();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // Negative counts are sent as 0, so -3 becomes 0.
        intent.putExtra("badge_count", Math.max(0, count));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcher == null ? "" : launcher.getClassName());
        context.sendBroadcast(intent);
    }
}
