// Stand-in for JPush's client API (JPushInterface): a push host. init starts the ROM push plugin as JPush core
// does; the alias is kept in memory; pushes reach the app's receivers when a test or the start driver broadcasts them.
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.thirdpush.huawei.HWPushManager;

public class JPushInterface {
    private static String alias;

    /**
     * Starts the Huawei plugin on a device that it supports; its token arrives later through
     * JThirdPlatFormInterface.doAction.
     */
    public static void init(Context context) {
        JThirdPlatFormInterface plugin = new HWPushManager();
        if (plugin.isSupport(context)) {
            plugin.init(context);
            plugin.register(context);
            plugin.getToken(context);
        }
    }

    public static void setDebugMode(boolean debug) {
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
