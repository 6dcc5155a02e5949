/*
 * Adapts the Huawei push helper to the generic third-party platform interface: each support,
 * ROM-type, token, clear-token, init and register query is forwarded to the static helper, whose
 * one-time device check backs isSupport. The app id and key getters return fixed literal strings
 * rather than reading configuration.
 */
package cn.jpush.android.thirdpush.huawei;

import android.content.Context;

import cn.jpush.android.api.JThirdPlatFormInterface;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("huawei")
public class HWPushManager extends JThirdPlatFormInterface {
    @Override
    public boolean needSendToMainProcess() {
        return true;
    }

    @Override
    public String getRomName() {
        return "huawei";
    }

    @Override
    public boolean isSupport(Context context) {
        return HuaweiPushHelper.isSupported(context);
    }

    @Override
    public byte getRomType(Context context) {
        return HuaweiPushHelper.getRomType(context);
    }

    @Override
    public String getToken(Context context) {
        // The helper returns null at once; the real token is fetched asynchronously and reported
        // through the token-registration action instead.
        return HuaweiPushHelper.getToken2(context);
    }

    @Override
    public boolean isNeedClearToken(Context context) {
        return HuaweiPushHelper.isNeedClearToken(context);
    }

    @Override
    public void init(Context context) {
        HuaweiPushHelper.init(context);
    }

    @Override
    public void register(Context context) {
        HuaweiPushHelper.register(context);
    }

    @Override
    public void clearNotification(Context context, int notificationID) {
    }

    @Override
    public String getAppId(Context context) {
        return "huawei_appid";
    }

    @Override
    public String getAppkey(Context context) {
        return "huawei_appkey";
    }
}
