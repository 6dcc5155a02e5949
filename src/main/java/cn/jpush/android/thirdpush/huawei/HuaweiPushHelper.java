/*
 * Decides once whether the device can use Huawei push, fetches the HMS token in the background,
 * and forwards tokens and notification payloads to the push core through doAction. init runs the
 * device check under a lock and caches it in two static flags that isSupported, register and the
 * manager class all read. Token retrieval chains an asynchronous AAID request to a TokenTask that
 * calls getToken on a worker and then sendToken, so callers get no token synchronously.
 * isNeedClearToken compares a hash of the app key and SDK versions with a stored flag to detect
 * changes.
 */
package cn.jpush.android.thirdpush.huawei;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JThirdPlatFormInterface;
import cn.jpush.android.cache.Key;
import cn.jpush.android.cache.Sp;
import cn.jpush.android.helper.JCoreHelper;
import cn.jpush.android.helper.Logger;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Arrays;

@ModuleAnnotation("huawei")
public class HuaweiPushHelper {

    private static final String TAG = "HWPushHelper";
    /**
     * Set only after a check made with a non-null context; once true, later init calls return
     * without checking again.
     */
    private static boolean initialized = false;
    /**
     * Result of checkSupport; false until init has completed.
     */
    private static boolean supported = false;

    public static boolean isSupported(Context ct) {
        // Ensures the check has run; with a null context on the first call, init leaves both flags
        // false and the answer is false.
        init(ct);
        return supported;
    }

    /**
     * synchronized so that concurrent first callers run checkSupport only once.
     */
    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        // Returning before initialized is set leaves the check open to a later call that has a
        // real context.
        if (null == context) {
            Logger.d(TAG, "context is null");
            return;
        }
        supported = checkSupport(context);
        Logger.d(TAG, supported ? "support " + "huawei" : "not support " + "huawei");
        initialized = true;
    }

    /**
     * Registration only triggers the one-time support check; the token flow starts from getToken2.
     */
    public static void register(Context ct) {
        init(ct);
    }


    public static String getToken2(final Context context) {
        try {
            // getAAID completes asynchronously; the success listener hands the id to a TokenTask
            // so the token request runs on an executor or a new thread rather than inside the
            // listener.
            HmsInstanceId.getInstance(context).getAAID().addOnSuccessListener(new OnSuccessListener<AAIDResult>() {

                @Override
                public void onSuccess(AAIDResult aaidResult) {
                    try {
                        // 获取aaid结果。
                        String aaid = aaidResult.getId();
                        Logger.ii(TAG, "aaid:" + aaid);
                        // When both the core and the push SDK version numbers reach their
                        // thresholds the shared executor is used; otherwise a fresh thread is
                        // started for each request.
                        if (JCoreHelper.getJCoreSDKVersionInt() >= 238 && JCoreHelper.getJPushSDKVersionInt() >= 366) {
                            JCoreHelper.futureExecutor(context, new TokenTask(context, aaid));
                        } else {
                            new Thread(new TokenTask(context, aaid)).start();
                        }

                    } catch (Throwable e) {
                        Logger.w(TAG, "[onSuccess]get aaid failed:" + e.getMessage());
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {

                @Override
                public void onFailure(Exception e) {
                    Logger.ww(TAG, "get aaid failed:" + e.getMessage());
                }
            });
        } catch (Throwable e) {
            Logger.w(TAG, "get token error:" + e.getMessage());
        }
        // Always null: the token reaches the core later through sendToken, not through this return
        // value.
        return null;
    }

    /**
     * Returns true only when a stored flag exists and differs from the current hash, or the hash
     * comes back empty. Example: on first run the flag is empty, the hash is stored and false
     * returned; after a push SDK upgrade the hash changes, the new value is stored and true is
     * returned once; the next call matches and returns false.
     */
    public static boolean isNeedClearToken(Context context) {
        final String jppAppKey = JCoreHelper.getAppKey(context);
        if (TextUtils.isEmpty(jppAppKey)) {
            Logger.ii(TAG, "jpush appkey is empty,need not clear plugin rid");
            return false;
        } else {
            final String key = Sp.get(context, Key.ThirdPush_ClearFlag());
            // The hash input joins the app key with both SDK version integers, so changing the key
            // or either version changes the flag.
            String currentKey = JThirdPlatFormInterface.toMD5(jppAppKey + JCoreHelper.getJCoreSDKVersionInt() + JCoreHelper.getJPushSDKVersionInt());
            if (TextUtils.isEmpty(key)) {
                Sp.set(context, Key.ThirdPush_ClearFlag().set(currentKey));
                return false;
            } else if (TextUtils.isEmpty(currentKey)) {
                return true;
            } else {
                if (!TextUtils.equals(key, currentKey)) {
                    Sp.set(context, Key.ThirdPush_ClearFlag().set(currentKey));
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * The same platform byte that sendToken and handleMessage put under "platform".
     */
    public static byte getRomType(Context context) {
        return 2;
    }

    /**
     * check if device Support Huawei's Push
     */
    private static boolean checkSupport(Context context) {
        // check manufacturer
        String manufacturer = "";
        // The checks stop at the first failure, in this order: manufacturer, API level 14, EMUI
        // 4.1, the com.huawei.hwid package, then an HmsMessageService subclass declared in this
        // app's manifest.
        try {
            manufacturer = Build.MANUFACTURER;
        } catch (Throwable t) {
            Logger.ww(TAG, "get MANUFACTURER error:" + t);
        }
        // Case-insensitive match, so "HUAWEI" and "Huawei" both pass; a manufacturer that could
        // not be read stays empty and fails.
        if (TextUtils.isEmpty(manufacturer) || !TextUtils.equals("huawei",
                manufacturer.toLowerCase())) {
            return false;
        }
        if (Build.VERSION.SDK_INT < 14) {
            return false;
        }
        // whose emui support
        if (!isEmuiSupported()) {
            return false;
        }
        // check HW push service
        return isAppInstalled(context, "com.huawei.hwid") && checkPushService(context);
    }

    private static boolean checkPushService(Context context) {
        try {
            // Searches the app's own package, so its manifest must declare an enabled service
            // extending HmsMessageService.
            ServiceInfo serviceInfo = findEnabledService(context,
                    context.getPackageName(), HmsMessageService.class);
            if (null != serviceInfo) {
                Logger.dd(TAG, "found service:" + serviceInfo.name);
                return true;
            }
            Logger.ww(TAG, "AndroidManifest.xml missing service extends huawei's PushService");
        } catch (Throwable t) {
            Logger.ww(TAG, "checkService error:" + t);
        }
        return false;
    }

    private static android.content.pm.ServiceInfo findEnabledService(Context context, String packagename,
                                                                     Class<? extends Service> cls) {
        // Any missing argument yields null, which checkPushService reports as no service found.
        if (null == context || TextUtils.isEmpty(packagename) || null == cls) {
            Logger.w(TAG, "Action - hasComponent, invalid param, context:" + context + ",packageName:" + packagename
                    + ",cls:" + cls);
            return null;
        }
        try {
            // GET_SERVICES is needed for PackageInfo.services to be filled in.
            PackageInfo localPackageInfo = context.getPackageManager().getPackageInfo(packagename,
                    PackageManager.GET_SERVICES);
            ServiceInfo[] services = localPackageInfo.services;
            if (services != null && services.length != 0) {
                for (ServiceInfo si : services) {
                    try {
                        // initialize=false loads the class without running its static
                        // initializers, and cls's loader resolves the name the way
                        // HmsMessageService was loaded; names that cannot be loaded are skipped by
                        // the empty catch.
                        Class<?> clz = Class.forName(si.name, false, cls.getClassLoader());
                        if (cls.isAssignableFrom(clz)) {
                            // The first enabled subclass wins; a disabled match is passed over and
                            // the loop continues.
                            if (si.enabled) {
                                return si;
                            }
                        }
                    } catch (Throwable t1) {
                    }
                }

                return null;
            }
        } catch (Throwable t) {
            Logger.ww(TAG, "getReceiver error:" + t);
        }
        return null;

    }

    private static boolean isAppInstalled(Context context, String targetPkg) {
        PackageInfo pkg = null;
        try {
            // Flags 0 only asks whether the package exists; any failure leaves pkg null and
            // reports the app as not installed.
            pkg = context.getPackageManager().getPackageInfo(targetPkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.w(TAG, "checkAppInstalled error:" + e.getMessage());
        } catch (Throwable t) {
            Logger.w(TAG, "checkAppInstalled error:" + t.getMessage());
        }
        return null != pkg;
    }


    /**
     * Carries the AAID from the success callback into background execution; name is a field
     * inherited from NamedTask.
     */
    static class TokenTask extends NamedTask {

        Context context;
        String aaid;

        TokenTask(Context context, String aaid) {
            this.context = context;
            this.aaid = aaid;
            name = "TokenTask";
        }

        @Override
        public void execute() {
            try {
                // 获取Token
                String token = HmsInstanceId.getInstance(context).getToken(aaid, "HCM");
                Logger.ii(TAG, "token:" + token);
                if (!TextUtils.isEmpty(token)) {
                    // send token
                    sendToken(context, token);
                }
            } catch (ApiException e) {
                Logger.ww(TAG, "get token error:" + e.getMessage());
            }
        }

    }

    /**
     * Packs the token with platform byte 2 under the register-token action; a failure is logged,
     * not thrown.
     */
    public static void sendToken(Context context, String token) {
        try {
            Bundle bundleParam = new Bundle();
            bundleParam.putString("token", token);
            bundleParam.putByte("platform", (byte) 2);
            JThirdPlatFormInterface.doAction(context, "action_register_token", bundleParam);
        } catch (Throwable e) {
            Logger.w(TAG, "sendToken error:" + e.getMessage());
        }
    }

    /**
     * Starts as true, but each path that cannot read a version, or reads one below 4.1, sets it to
     * false.
     */
    private static boolean isEmuiSupported() {
        // check if EMUI's version up to 4.1(4.1 support PushService)
        boolean emuiSupport = true;
        try {
            String emuiVersion = null;
            // get emui version
            Class<?>[] clsArgs = new Class<?>[]{String.class};
            Object[] args = new Object[]{"ro.build.version.emui"};
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            // SystemProperties is not in the public SDK, so it is reached by reflection; get is
            // static, so the receiver argument is ignored.
            emuiVersion = (String) systemProperties.getDeclaredMethod("get", clsArgs).invoke(systemProperties, args);
            Logger.i(TAG, "get EMUI version is:" + emuiVersion);
            if (!TextUtils.isEmpty(emuiVersion)) {
                // Example: "EmotionUI_4.0" lowercases to "emotionui_4.0", stripping the prefix
                // gives "4.0", and compareVersion("4.0", "4.1") returns -1, so EMUI is rejected;
                // "EmotionUI_5.0" yields 1 and passes.
                if (compareVersion(emuiVersion.toLowerCase().replace("emotionui_", ""), "4.1") < 0) {
                    emuiSupport = false;
                }
            } else {
                emuiSupport = false;
            }
        } catch (Throwable e) {
            emuiSupport = false;
            Logger.e(TAG, " getEMUIVersion error:" + e);
        }
        return emuiSupport;
    }

    /**
     * Returns 1, 0 or -1 by comparing dot- or underscore-separated numeric parts in order; both
     * strings must be non-null.
     */
    private static int compareVersion(String localVersion, String targetVersion) {
        if (localVersion.equals(targetVersion)) {
            return 0;
        }
        try {
            String[] versionArray1 = localVersion.split("[._]");
            String[] versionArray2 = targetVersion.split("[._]");
            // The shorter array is padded with nulls, which the isEmpty checks below treat as 0,
            // so "4.1" equals "4.1.0". Example: "10.0.1" against "4.1" pads to [4, 1, null]; 10 -
            // 4 is positive and the result is 1.
            if (versionArray1.length > versionArray2.length) { // local:1.10.2 target:1.10
                versionArray2 = Arrays.copyOf(versionArray2, versionArray1.length);
            } else if (versionArray1.length < versionArray2.length) {
                versionArray1 = Arrays.copyOf(versionArray1, versionArray2.length);
            }

            long diff = 0;
            for (int i = 0; i < versionArray1.length; i++) { // Compare each bit of the version separated by "."
                diff = (TextUtils.isEmpty(versionArray1[i]) ? 0 : Long.parseLong(versionArray1[i]))
                        - (TextUtils.isEmpty(versionArray2[i]) ? 0 : Long.parseLong(versionArray2[i]));
                if (diff > 0) {
                    return 1;
                } else if (diff < 0) {
                    return -1;
                }
            }
            return 0;
        } catch (Throwable e) {
            // A non-numeric part such as "4.1a" makes parseLong throw, and the lexicographic
            // fallback can return values other than -1, 0 or 1; callers here only test its sign.
            return localVersion.compareTo(targetVersion);
        }
    }

    /**
     * Does nothing when action is empty; otherwise the notification's intent URI must parse to an
     * Intent with a data string, which becomes the "data" payload for the given action, along with
     * the notify id and the platform byte.
     */
    public static void handleMessage(Context context, RemoteMessage.Notification notification, String action) {
        String content = null;
        try {
            if (notification == null) {
                Logger.d(TAG, "notification is null");
                return;
            }

            if (!TextUtils.isEmpty(action)) {
                String intentUri = notification.getIntentUri();
                if (TextUtils.isEmpty(intentUri)) {
                    Logger.ww(TAG, "intentUri is null");
                    return;
                }
                Logger.dd(TAG, "intentUri is :" + intentUri);
                // A malformed URI throws here and is logged by the outer catch.
                Intent intent = Intent.parseUri(intentUri, 0);
                content = intent.getDataString();
                if (TextUtils.isEmpty(content)) {
                    Logger.ww(TAG, "content is null");
                    return;
                }
                Bundle args = new Bundle();
                args.putByte("platform", (byte) 2);
                args.putInt("noti_id", notification.getNotifyId());
                args.putString("data", content);
                JThirdPlatFormInterface.doAction(context, action, args);
            }
        } catch (Throwable t) {
            Logger.ww(TAG, "doHWPushMessage error:" + t.getMessage());
        }
    }
}
