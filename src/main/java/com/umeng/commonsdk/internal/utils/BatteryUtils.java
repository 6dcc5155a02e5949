/*
 * A process-wide singleton that registers a receiver for battery-change broadcasts. It turns the
 * first broadcast it handles into a small JSON record, sends that record to UMWorkDispatch as
 * event 32771, and then unregisters itself. getInstance must have been given a non-null context
 * before register or unregister is called, because both use the static appContext. Any Throwable
 * from registering, unregistering or handling a broadcast goes to UMCrashManager.reportCrash and
 * is not rethrown.
 */
package com.umeng.commonsdk.internal.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.umeng.commonsdk.framework.UMWorkDispatch;
import com.umeng.commonsdk.internal.crash.UMCrashManager;
import com.umeng.commonsdk.statistics.common.ULog;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

@ModuleAnnotation("common")
public class BatteryUtils {
    private static final String TAG = "BatteryUtils";

    /**
     * Set once, from the first non-null context passed to getInstance, using its application
     * context. Contexts passed in later calls are ignored.
     */
    private static Context appContext;
    /**
     * Read and written only inside synchronized instance methods. Since there is one instance,
     * they all share the same lock.
     */
    private static boolean registered = false;

    /**
     * Returns the same instance on every call. A null cxt is allowed, but then appContext stays
     * null until a later call supplies a context.
     */
    public static BatteryUtils getInstance(Context cxt) {
        if (appContext == null && (cxt != null)) {
            appContext = cxt.getApplicationContext();
        }
        return SingletonHolder.INSTANCE;
    }

    public synchronized void register() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver normally gets the
            // current battery state soon after registering, without waiting for a change.
            appContext.registerReceiver(batteryReceiver, intentFilter);
            // Stays false if registerReceiver throws, because the catch skips this line.
            registered = true;
        } catch (Throwable e) {
            UMCrashManager.reportCrash(appContext, e);
        }
    }

    public synchronized void unregister() {
        try {
            // If the receiver is not registered, unregisterReceiver throws
            // IllegalArgumentException. That is reported here, and registered keeps its old value.
            appContext.unregisterReceiver(batteryReceiver);
            registered = false;
        } catch (Throwable e) {
            UMCrashManager.reportCrash(appContext, e);
        }
    }

    private BatteryUtils() {
    }

    public synchronized boolean isRegistered() {
        return registered;
    }

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                    JSONObject nja = new JSONObject();

                    // level(0~100)
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    try {
                        nja.put("le", level);
                    } catch (Exception e) {
                    }

                    // voltage
                    int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                    try {
                        nja.put("vol", voltage);
                    } catch (Exception e) {
                    }

                    // temperature
                    int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                    try {
                        nja.put("temp", temperature);
                        nja.put("ts", System.currentTimeMillis());
                    } catch (Exception e) {
                    }

                    // status
                    int status = -1;
                    // Mapping: charging gives 1, full gives 2, not charging gives 0, and unknown
                    // or discharging gives -1. Any other value, including the default 0 for a
                    // missing extra, leaves -1. For example, BATTERY_STATUS_FULL records "st" as
                    // 2.
                    int st = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                    switch (st) {
                        case BatteryManager.BATTERY_STATUS_UNKNOWN:
                            status = -1;
                            break;
                        case BatteryManager.BATTERY_STATUS_CHARGING:
                            status = 1;
                            break;
                        case BatteryManager.BATTERY_STATUS_DISCHARGING:
                            status = -1;
                            break;
                        case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                            status = 0;
                            break;
                        case BatteryManager.BATTERY_STATUS_FULL:
                            status = 2;
                            break;
                        default:
                            break;
                    }
                    try {
                        nja.put("st", status);
                    } catch (Exception e) {
                    }

                    // chargeType
                    int chargeType = 0;
                    // AC gives 1 and USB gives 2. Unplugged (0) and every other plug value leave
                    // 0.
                    int ctInt = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                    switch (ctInt) {
                        case BatteryManager.BATTERY_PLUGGED_AC:
                            chargeType = 1;
                            break;
                        case BatteryManager.BATTERY_PLUGGED_USB:
                            chargeType = 2;
                            break;
                        default:
                            break;
                    }
                    try {
                        nja.put("ct", chargeType);
                        // JSONObject.put replaces the existing key, so this later timestamp
                        // overwrites the "ts" written with the temperature.
                        nja.put("ts", System.currentTimeMillis());
                    } catch (Exception e) {
                    }
                    ULog.i(TAG, nja.toString());
                    UMWorkDispatch.sendEvent(context, 32771, com.umeng.commonsdk.internal.b.a(appContext).a(), nja.toString());
                    // Unregistering after the first handled broadcast makes each register call
                    // yield at most one record. register must be called again to get another.
                    unregister();
                }
            } catch(Throwable e) {
                UMCrashManager.reportCrash(appContext, e);
            }
        }
    };

    /**
     * The JVM initializes this holder class once, on the first getInstance call, which is when
     * INSTANCE is created.
     */
    @ModuleAnnotation("common")
    private static class SingletonHolder {
        private static final BatteryUtils INSTANCE = new BatteryUtils();
    }
}
