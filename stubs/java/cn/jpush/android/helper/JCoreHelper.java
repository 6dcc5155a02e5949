// Stand-in for JPush core's helper (JCoreHelper): SDK versions, the app key and the background executor.
package cn.jpush.android.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JCoreHelper {

    /**
     * The core and push versions this stand-in reports: the first that run plugin tasks on the
     * shared executor.
     */
    private static final int JCORE_VERSION = 238;
    private static final int JPUSH_VERSION = 366;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "JCore");
        thread.setDaemon(true);
        return thread;
    });

    public static int getJCoreSDKVersionInt() {
        return JCORE_VERSION;
    }

    public static int getJPushSDKVersionInt() {
        return JPUSH_VERSION;
    }

    public static void futureExecutor(Context context, Runnable task) {
        EXECUTOR.submit(task);
    }

    /**
     * The JPUSH_APPKEY meta-data of the manifest, or null when it has none.
     */
    public static String getAppKey(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString("JPUSH_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
