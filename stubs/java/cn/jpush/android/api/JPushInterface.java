// Stand-in for JPush's client API (JPushInterface): a push host. init starts the ROM push plugin as JPush core
// does; the alias is kept in memory; pushes reach the app's receivers when a test or the start driver broadcasts them.
// What the host would send to its servers (the alias, an opened notification) it logs under the tag "JPush".
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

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

    /**
     * Ignored here; JPush's setDebugMode turns on the SDK's debug logging.
     */
    public static void setDebugMode(boolean debug) {
    }

    /**
     * sequence is ignored here; JPush hands it back with the operation's result to the receiver.
     */
    public static void setAlias(Context context, int sequence, String value) {
        alias = value;
        Log.i("JPush", "alias set: " + value);
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        Log.i("JPush", "alias deleted");
    }

    /** The host counts an opened notification of the ROM channel whichPushSdk. */
    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSdk) {
        Log.i("JPush", "notification opened: " + msgId + " from channel " + whichPushSdk);
    }
}
