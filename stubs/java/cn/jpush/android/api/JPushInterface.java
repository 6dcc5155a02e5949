// Stand-in for JPush's client API (JPushInterface): init only, which starts the ROM push plugin as JPush core does.
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.thirdpush.huawei.HWPushManager;

public class JPushInterface {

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
}
