// Stand-in for the JPush client's JPushInterface (cn.jpush.android, not served): a push host. It keeps the
// alias in memory; pushes reach the app's receivers when a test or the start driver
// broadcasts them.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static String alias;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String value) {
        alias = value;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    /** The host counts an opened notification; here there is nothing to report to. */
    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSdk) {
    }
}
