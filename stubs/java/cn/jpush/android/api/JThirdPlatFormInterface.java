// Stand-in for JPush core's base of the ROM push plugins (JThirdPlatFormInterface): what the Huawei plugin uses.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class JThirdPlatFormInterface {

    public abstract boolean needSendToMainProcess();

    public abstract String getRomName();

    public abstract boolean isSupport(Context context);

    public abstract byte getRomType(Context context);

    public abstract String getToken(Context context);

    public abstract boolean isNeedClearToken(Context context);

    public abstract void init(Context context);

    public abstract void register(Context context);

    public abstract void clearNotification(Context context, int notificationID);

    public abstract String getAppId(Context context);

    public abstract String getAppkey(Context context);

    /**
     * Hands a plugin event (a token, a notification) to JPush core, here as a broadcast of the
     * action with the args inside this app.
     */
    public static void doAction(Context context, String action, Bundle args) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()).putExtras(args));
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String toMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
