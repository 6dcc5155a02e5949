/*
 * Static Android helpers for device-integrity flags (emulator, root, debugger), network
 * classification, app and process identity, resource lookup, native-library checks, battery and
 * sensor probes, keyboard control and reflective access to framework internals. Network naming
 * runs from getCurNetworkName through getMobileNetworkType and, on API 29 and up, through
 * getNetWorkTypeQ and adjustNetworkType; getCurNetwork then turns the resulting label into a
 * number. Two static caches are shared across callers: CURRENT_ABI, which setAbi overrides and
 * getAbi reads, and CURRENT_PROCESS_NAME, which is filled by the first successful process lookup.
 * Many methods catch their own exceptions and return a fallback such as "unknown", null or false
 * instead of throwing.
 */
package com.alberio.muf.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.alberio.muf.core.Constants;
import com.alberio.muf.log.Logger2;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

@ModuleAnnotation("jetified-MUF.jar")
public class Utils {

    private static final String TAG = "MUF";

    public static final Map<String, String> FILE_CONTENT_TYPE_MAP = new ConcurrentHashMap<String, String>();

    /**
     * 5G网络
     */
    public static final int NETWORK_TYPE_NR = 20;
    /**
     * API level that gates the telephony-based network type lookup in getNetWorkTypeQ and
     * adjustNetworkType.
     */
    public static final int SDK_VERSION_Q = 29;

    /**
     * Packs three independent checks into a bitmask: 1 for emulator, 2 for rooted, 4 for an
     * attached or awaited debugger. For example, an emulator with a debugger attached gives 1 | 4
     * = 5, and a clean device gives 0.
     */
    public static int getDeviceState(Context context) {
        int ret = 0;
        if (Utils.isEmulator(context)) {
            ret |= 1;
        }

        if (Utils.isRooted(context)) {
            ret |= 2;
        }

        if (Utils.isDebuggerAttached()) {
            ret |= 4;
        }

        return ret;
    }

    /**
     * Returns true as soon as any one of the fixed paths exists. File.exists only reports what
     * this process can see, so a path it cannot read counts as absent.
     */
    private static boolean isSUExist() {
        String[] strArr = {"/su", "/su/bin/su", "/sbin/su", "/data/local/xbin/su", "/data/local/bin/su",
                "/data/local/su", "/system/xbin/su", "/system/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/system/bin/cufsdosck", "/system/xbin/cufsdosck",
                "/system/bin/cufsmgr", "/system/xbin/cufsmgr", "/system/bin/cufaevdd",
                "/system/xbin/cufaevdd", "/system/bin/conbb", "/system/xbin/conbb"};

        for (String str : strArr) {
            if (new File(str).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A ro.secure value of exactly "0" is enough to report root without checking files. Otherwise
     * the result depends only on the su path scan.
     */
    public static boolean checkIsRoot() {
        int roroPort = getroSecureProp();
        if (roroPort == 0) {
            return true;
        }
        return isSUExist();
    }

    /**
     * Maps the ro.secure property to 0 only when it reads exactly "0". Any other value, and a null
     * from a failed reflective read, yields 1, so an unreadable property never counts as root by
     * itself.
     */
    private static int getroSecureProp() {
        String roSecureObj = getProperty("ro.secure");
        if (roSecureObj == null) {
            return 1;
        } else {
            if ("0".equals(roSecureObj)) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * The test-keys tag and /system/xbin/su are ignored when isEmulator is true, because emulator
     * images commonly carry both. The Superuser.apk check is applied on every device, emulators
     * included.
     */
    private static boolean isRooted(Context context) {
        boolean emulator = isEmulator(context);

        // determine if build is tagged with "test-keys"
        String buildTags = Build.TAGS;
        if (!emulator && buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }

        // check if /system/app/Superuser.apk is present
        File superuserApk = new File("/system/app/Superuser.apk");
        if (superuserApk.exists()) {
            return true;
        }

        // check for an su binary in /system/xbin
        File file = new File("/system/xbin/su");
        if (!emulator && file.exists()) {
            return true;
        }

        return false;
    }

    /**
     * Counts as an emulator when the build product is "sdk" or "google_sdk", or when ANDROID_ID
     * cannot be read and comes back null.
     */
    public static boolean isEmulator(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String buildProduct = Build.PRODUCT;

        return ("sdk".equals(buildProduct) || "google_sdk".equals(buildProduct) || deviceId == null);
    }

    /**
     * Without ACCESS_NETWORK_STATE the state cannot be queried, so the method answers true and
     * lets the caller try anyway. A null ConnectivityManager gives false.
     */
    public static boolean canTryConnection(Context context) {
        if (!checkPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {

            return true;
        }

        ConnectivityManager manager = getConnectivityManager(context);
        if (manager == null) {
            return false;
        }
        boolean available = false;

        // Below API 23 a connected NetworkInfo is enough. From API 23 the active network must also
        // carry NET_CAPABILITY_VALIDATED, so a network that is connected but not validated, for
        // example one behind a captive portal, reports false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            try {
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                available = networkInfo != null && networkInfo.isConnected();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {

            Network activeNetwork = manager.getActiveNetwork();
            if (activeNetwork != null) {
                final NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities != null) {
                    available = networkCapabilities.hasCapability(
                            NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                }

            }
        }

        return available;

    }

    /**
     * Prefers ApplicationInfo.packageName and falls back to Context.getPackageName, logging a
     * warning, when that field is null or empty.
     */
    public static String getPackageName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        if (info != null && !TextUtils.isEmpty(info.packageName)) {
            return info.packageName;
        }

        Logger2.logWarning("Invalid ApplicationInfo's packageName");
        return context.getPackageName();
    }

    public static String getModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getPlatformName() {
        return "android/" + Build.VERSION.RELEASE;
    }

    /**
     * Returns the versionName of this package, or "unknown" when it is empty or the package lookup
     * fails.
     */
    public static String getAppVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        String result = "unknown";

        try {
            final PackageInfo packageInfo = manager.getPackageInfo(getPackageName(context), 0);
            if (packageInfo != null) {
                if (!TextUtils.isEmpty(packageInfo.versionName)) {
                    result = packageInfo.versionName;
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            Logger2.logError("Could not determine package version");
        }

        return result;
    }

    /**
     * Uses the label from the package manager and falls back to the package name itself when the
     * lookup throws.
     */
    public static String getAppName(Context context) {
        String applicationName;
        PackageManager packageManager = context.getPackageManager();
        String packageName = getPackageName(context);

        try {
            applicationName =
                    packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0))
                            .toString();
        } catch (PackageManager.NameNotFoundException | SecurityException e) {
            applicationName = packageName;
        }

        return applicationName;
    }

    /**
     * Only API 26 and up is queried; older versions return an empty string. Each server is
     * followed by a comma, including the last one, so two servers a and b give "a,b,". When no
     * server is found, a single fixed fallback address is used instead.
     */
    public static String getNameServers(final Context context) {
        String result = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            List<String> nameServers = getDnsServersFromAndroid8(context);
            // The list comes from getDnsServersFromAndroid8 as a mutable ArrayList, so adding the
            // fallback entry here works.
            if (nameServers.isEmpty()) {
                nameServers.add("114.114.114.114");
            }

            StringBuilder nameServerBuilder = new StringBuilder();
            for (String nameserver : nameServers) {
                nameServerBuilder.append(nameserver).append(",");
            }

            result = nameServerBuilder.toString();
        }

        return result;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static List<String> getDnsServersFromAndroid8(final Context context) {
        List<String> nameServers = new ArrayList<>();
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return nameServers;
            }

            Network network = connectivityManager.getActiveNetwork();
            LinkProperties prop = connectivityManager.getLinkProperties(network);
            if (prop == null) {
                return nameServers;
            }
            for (InetAddress inetAddress : prop.getDnsServers()) {
                if (inetAddress instanceof Inet4Address) {
                    Logger2.logDebug("Found ipv4 dns server: " + inetAddress.getHostAddress());
                    nameServers.add(inetAddress.getHostAddress());
                } else if (inetAddress instanceof Inet6Address) {
                    Logger2.logDebug("Found ipv6 dns server: " + inetAddress.getHostAddress());
                    nameServers.add(inetAddress.getHostAddress());
                } else {
                    Logger2.logDebug("Found unknown dns server: " + inetAddress.getHostAddress() + " ignore ");
                }
            }
        } catch (Throwable e) {
            Logger2.logError("getDnsServersFromAndroid8" + e);
        }
        return nameServers;
    }

    /**
     * Returns null for a null or empty path. Otherwise the path is normalised, the parent
     * directories and the file are created if missing, and the File is returned.
     */
    public static File createFile(String logFilePath) {
        if (TextUtils.isEmpty(logFilePath)) {
            return null;
        }

        String tempLogFilePath = logFilePath;
        // replaceAll handles non-overlapping pairs from left to right, so "a//b" becomes "a/b"
        // while "a///b" becomes "a//b".
        tempLogFilePath = tempLogFilePath.replaceAll("//", "/");
        File file = new File(tempLogFilePath);
        File fileParent = file.getParentFile();
        // A failed mkdirs is only logged. The createNewFile call below then usually throws, which
        // makes the method return null.
        if (fileParent != null && !fileParent.exists()) {
            //创建目录
            if (!fileParent.mkdirs()) {
                Logger2.logError("fileParent.mkdirs() error " + tempLogFilePath);
            }
        }

        if (!file.exists()) {
            try {
                // A false result only means the file could not be created. It is logged and the
                // File is still returned.
                if (!file.createNewFile()) {
                    Logger2.logError("file.createNewFile() error " + tempLogFilePath);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.logError("CreateFile error : " + e.getMessage() + tempLogFilePath);
                return null;
            }
        }
        return file;
    }

    /**
     * Accepts an Object that must be a NetworkInfo; any other type throws ClassCastException,
     * which is caught, leaving "unknown". Only CONNECTED or CONNECTING states are classified. The
     * result is one of "2G", "3G", "4G", "5G" or "unknown".
     */
    public static String getMobileNetworkType(final Object networkInfoObj, final Context context) {
        String type = "unknown";

        if (networkInfoObj != null) {

            try {
                NetworkInfo networkInfo = (NetworkInfo) networkInfoObj;
                NetworkInfo.State state = networkInfo.getState();
                String subName = networkInfo.getSubtypeName();
                if (state != null && (state == NetworkInfo.State.CONNECTED
                        || state == NetworkInfo.State.CONNECTING)) {
                    int subType = networkInfo.getSubtype();

                    TelephonyManager telephonyManager = getTelephonyManager(context);
                    // From API 29, when a TelephonyManager exists, the subtype from NetworkInfo is
                    // discarded in favour of getNetWorkTypeQ. That method can return
                    // NETWORK_TYPE_UNKNOWN, for example without READ_PHONE_STATE, and the result
                    // is then "unknown".
                    boolean ifInitTelephonyManager = Build.VERSION.SDK_INT >= 29 && telephonyManager != null;

                    if (ifInitTelephonyManager) {
                        subType = getNetWorkTypeQ(context);
                    }
                    switch (subType) {
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        // Code 19 is mapped to "4G" together with LTE.
                        case 19:
                            type = "4G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            type = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            type = "2G";
                            break;
                        // getNetWorkTypeQ reports 20 when adjustNetworkType sees an NR state, so
                        // this case is how "5G" is reached on API 29 and up.
                        case NETWORK_TYPE_NR: // int NETWORK_TYPE_NR = 20;
                            type = "5G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                            type = "unknown";
                            break;
                        default:
                            // For codes not listed above, the carrier's subtype name decides:
                            // three known 3G names map to "3G" and everything else to "unknown".
                            if ("TD-SCDMA".equalsIgnoreCase(subName) || "WCDMA".equalsIgnoreCase(subName)
                                    || "CDMA2000".equalsIgnoreCase(subName)) {
                                type = "3G";
                            } else {
                                type = "unknown";
                            }
                            break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        return type;
    }

    @SuppressLint("MissingPermission")
    private static int getNetWorkTypeQ(final Context context) {
        int subType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        if (Build.VERSION.SDK_INT < SDK_VERSION_Q) {
            return subType;
        }

        final String permission = Manifest.permission.READ_PHONE_STATE;
        int granted = context.checkSelfPermission(permission);
        if (granted != PackageManager.PERMISSION_GRANTED) {
            return subType;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);

        try {
            int dataSubId = getSubId();

            if (dataSubId != -1) {
                try {

                    // getDataNetworkType(int) is looked up reflectively. If that lookup or the
                    // call throws, the inner catch falls back to getNetworkType.
                    Method method = TelephonyManager.class.getDeclaredMethod("getDataNetworkType",
                            int.class);
                    method.setAccessible(true);
                    subType = (int) method.invoke(telephonyManager, dataSubId);
                } catch (Throwable t) {
                    subType = telephonyManager.getNetworkType();
                }
            } else {
                subType = telephonyManager.getNetworkType();
            }
        } catch (Throwable ignored) {

        }

        //网络类型为4G时，调用一次telephony.getServiceStateForSubscriber来验证真实网络类型
        if (subType == TelephonyManager.NETWORK_TYPE_LTE) {
            subType = adjustNetworkType(context, subType);
        }

        return subType;
    }

    // Uses reflection to check whether an LTE connection is actually 5G NR. Lint cannot see the permission
    // check through reflection, hence @SuppressLint("MissingPermission").
    @SuppressLint("MissingPermission")
    private static int adjustNetworkType(final Context context, int socketType) {
        // Keeps the given type unless the service state reports NR. Below API 29, without
        // READ_PHONE_STATE, or on any exception, the input comes back unchanged.
        int finalType = socketType;
        if (Build.VERSION.SDK_INT < SDK_VERSION_Q) {
            return finalType;
        }

        final String permission = Manifest.permission.READ_PHONE_STATE;
        int granted = context.checkSelfPermission(permission);
        if (granted != PackageManager.PERMISSION_GRANTED) {
            return finalType;
        }

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);

            int dataSubId = getSubId();
            ServiceState state = null;
            boolean resolved = false;
            // The per-subscription service state is tried first. resolved stays false when there
            // is no subscription id or the reflective call throws, and then the default
            // getServiceState is used.
            if (dataSubId != -1) {
                try {
                    state = (ServiceState) ReflectionHelper.invokeMethod(telephonyManager,
                            "getServiceStateForSubscriber", new Object[]{dataSubId}, int.class);
                    resolved = true;
                } catch (Throwable ignored) {
                }
            }
            if (!resolved) {
                state = telephonyManager.getServiceState();
            }

            // The check parses the text form of ServiceState, so it depends on the exact
            // "nrState=" tokens in that string.
            if ((state != null) && isServiceStateFiveGAvailable(state.toString())) {
                finalType = NETWORK_TYPE_NR;
            }

        } catch (Exception ignored) {
        }

        return finalType;
    }

    /**
     * Returns -1 below API 24, where the default data subscription id is not queried. Callers
     * treat -1 as "no subscription".
     */
    private static int getSubId() {
        int dataSubId = -1;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            dataSubId = SubscriptionManager.getDefaultDataSubscriptionId();
        }
        return dataSubId;
    }

    /**
     * Reports true only when the text contains nrState=NOT_RESTRICTED or nrState=CONNECTED. An
     * empty or null string gives false.
     */
    private static boolean isServiceStateFiveGAvailable(String serviceState) {
        if (TextUtils.isEmpty(serviceState)) {
            return false;
        }

        //Target format: nrState=NOT_RESTRICTED or nrState=CONNECTED
        if (serviceState.contains("nrState=NOT_RESTRICTED") || serviceState.contains(
                "nrState=CONNECTED")) {
            return true;
        }

        return false;
    }

    private static void shareFileToWeChat(Context context, String fileName) {
        File file = new File(fileName);
        if (!file.exists()) {
            return;
        }

        Intent intent = new Intent();
        ComponentName componentName = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(componentName);
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        Uri uri = Uri.fromFile(file);

        intent.setAction(Intent.ACTION_SEND);
        intent.setType("file/*");
        intent.putExtra(Intent.EXTRA_TEXT, "title"); // title
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(intent);
    }

    /**
     * Returns "WIFI", a mobile generation from getMobileNetworkType, "null" when nothing is
     * connected or there is no ConnectivityManager, and "unknown" for a null context, any other
     * transport or an exception. getCurNetwork depends on these exact strings.
     */
    public static String getCurNetworkName(final Context context) {
        String type = "unknown";

        if (context == null) {
            return type;
        }

        try {
            ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (connectMgr != null) {
                NetworkInfo curNetInfo = connectMgr.getActiveNetworkInfo();
                if (curNetInfo != null && curNetInfo.isAvailable() && curNetInfo.isConnected()) {
                    if (curNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        type = "WIFI";
                    } else if (curNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        type = getMobileNetworkType(curNetInfo, context);
                    }
                } else {
                    type = "null";
                }
            } else {
                type = "null";
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return type;
    }

    /**
     * Name of the SIM's operator (the carrier), or "unknown" when there is none.
     */
    public static String getOperators(Context context) {
        // Falls back to "unknown" when there is no TelephonyManager or the operator name is null
        // or empty.
        TelephonyManager telephonyManager = getTelephonyManager(context);
        String name = telephonyManager != null ? telephonyManager.getSimOperatorName() : null;
        return TextUtils.isEmpty(name) ? "unknown" : name;
    }

    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * True both when a debugger is connected and while the process is paused waiting for one.
     */
    private static boolean isDebuggerAttached() {
        return Debug.isDebuggerConnected() || Debug.waitingForDebugger();
    }

    @SuppressLint("PrivateApi")
    public static Activity getCurrentActivity() {
        try {
            Class activityThreadClass = ReflectionHelper.forName("android.app.ActivityThread");
            Object activityThread =
                    ReflectionHelper.findMethod(activityThreadClass, "currentActivityThread")
                            .invoke(null, (Object[]) null);
            Map activities = (Map) ReflectionHelper.getFieldValue(activityThread, "mActivities");
            for (Object o : activities.values()) {
                if (!(Boolean) ReflectionHelper.getFieldValue(o, "paused")) {
                    return (Activity) ReflectionHelper.getFieldValue(o, "activity");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Accepts null and only logs IOException from close.
     */
    public static void safeClose(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the keyboard using the window token of the given view. viewInput must not be null.
     */
    public static void hideKeyboard(Context context, View viewInput) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(viewInput.getWindowToken(), 0);
        }
    }

    @SuppressLint("PrivateApi")
    public static Application getApplicationByReflection() {
        try {
            Class clazz = ReflectionHelper.forName("android.app.ActivityThread");
            Method method = ReflectionHelper.findMethod(clazz, "currentApplication");
            if (method == null) {
                return null;
            } else {
                return (Application) method.invoke(null, (Object[]) null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Overrides the detected ABI for later getAbi calls. Setting "unknown" makes getAbi detect the
     * ABI again.
     */
    public static void setAbi(String value) {
        CURRENT_ABI.set(value);
    }

    private static final AtomicReference<String> CURRENT_ABI = new AtomicReference<>("unknown");

    /**
     * A value other than "unknown" set through setAbi wins. Otherwise API 21 and up report the
     * first, most preferred entry of SUPPORTED_ABIS, and older versions use CPU_ABI.
     */
    public static String getAbi() {
        if (!CURRENT_ABI.get().contentEquals("unknown")) {
            return CURRENT_ABI.get();
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            return android.os.Build.SUPPORTED_ABIS[0];
        } else {
            return android.os.Build.CPU_ABI;
        }
    }

    /**
     * Throws NullPointerException for null and otherwise returns the same reference, so a check
     * can be written inline in an expression.
     */
    public static <T> T requireNonNull(T obj) throws NullPointerException {
        Objects.requireNonNull(obj);
        return obj;
    }

    /**
     * Concatenates the arguments in order. No arguments give an empty builder, and a null element
     * is appended as the text "null".
     */
    public static StringBuilder stringJoint(String... strArr) {
        StringBuilder sb = new StringBuilder();
        for (String s : strArr) {
            sb.append(s);
        }
        return sb;
    }

    public static String getCodec() {
        return "gzip";
    }

    /**
     * Maps the label from getCurNetworkName to a number: WIFI 1, 2G to 5G as 2 to 5, "null" (no
     * connection) 0, and "unknown" or any other label -1. For example, an LTE connection gives
     * "4G" and then 4.
     */
    public static int getCurNetwork(Context context) {

        String networkType = getCurNetworkName(context);
        int networkStauts = 0;
        switch (networkType) {
            case "2G":
                networkStauts = 2;
                break;
            case "3G":
                networkStauts = 3;
                break;
            case "4G":
                networkStauts = 4;
                break;
            case "5G":
                networkStauts = 5;
                break;
            case "WIFI":
                networkStauts = 1;
                break;
            case "null":
                networkStauts = 0;
                break;
            case "unknown":
                networkStauts = -1;
                break;
            default:
                networkStauts = -1;
        }

        return networkStauts;
    }

    /**
     * Uses checkCallingOrSelfPermission, so during an IPC call the caller's grant also counts.
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        if (context.checkCallingOrSelfPermission(permission) !=
                PackageManager.PERMISSION_GRANTED) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Reflectively reads the pathList field from the class loader's superclass, then the
     * nativeLibraryDirectories of that DexPathList. It returns true when soName exists in any of
     * those directories, and false on a null array or any reflective failure.
     */
    private static boolean checkSoByDynamic(Context context, String soName) {
        try {
            ClassLoader classLoader = context.getClassLoader();
            Field pathListField = Utils.requireNonNull(classLoader.getClass().getSuperclass())
                    .getDeclaredField("pathList");
            pathListField.setAccessible(true);
            Object pathList = pathListField.get(classLoader);
            Field nativeLibraryDirectoriesField =
                    Class.forName("dalvik.system.DexPathList").getDeclaredField("nativeLibraryDirectories");
            nativeLibraryDirectoriesField.setAccessible(true);
            File[] nativeLibraryDirectories = (File[]) nativeLibraryDirectoriesField.get(pathList);
            if (nativeLibraryDirectories == null) {
                return false;
            }
            for (File file : nativeLibraryDirectories) {
                File classFile = new File(file.getAbsolutePath() + "/" + soName);
                if (classFile.exists()) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks ApplicationInfo.nativeLibraryDir first and scans the class loader's directories only
     * when that misses. A missing library is logged as an error before false is returned.
     */
    public static boolean checkSoExist(Context context, String soName) {
        boolean exist = false;
        try {
            final File soFile = new File(context.getApplicationInfo().nativeLibraryDir, soName);
            exist = soFile.exists();
            if (!exist) {
                // maybe the soLibraryDir is not like that, so let's do more try
                exist = checkSoByDynamic(context, soName);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (!exist) {
            Logger2.logError(soName + " not exist!!!");
        }
        return exist;
    }

    /**
     * Emulators always report false, even when a proximity sensor is present. Otherwise the result
     * is whether a default proximity sensor exists.
     */
    public static boolean getProximitySensorEnabled(Context context) {
        if (isEmulator(context)) {
            return false;
        }
        SensorManager sensorManager = (SensorManager) context.getSystemService(
                Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return false;
        }
        return sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) != null;
    }

    /**
     * Returns level divided by scale, for example 50 / 100 = 0.5. It is null when no battery
     * intent is available. Missing extras default to -1, so both missing gives 1.0, and a scale of
     * 0 gives an infinity or NaN.
     */
    public static Float getBatteryLevel(Context context) {
        // Register a receiver from a null receiver will only return the current sticky intent value
        Intent batteryIntent =
                context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent == null) {
            return null;
        } else {
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            return ((float) level / (float) scale);
        }
    }

    /**
     * Returns 1 when not charging or when the level is unknown, 3 when charging at or above 0.99,
     * and 2 when charging below it. The final branch with 0 is reached only by a NaN level,
     * because every comparison with NaN is false.
     */
    public static int getBatteryVelocity(Context context, boolean charging) {
        Float batteryLevel = getBatteryLevel(context);
        int batteryVelocity;
        if (!charging || batteryLevel == null) {
            batteryVelocity = 1;
        } else if (batteryLevel >= 0.99) {
            batteryVelocity = 3;
        } else if (batteryLevel < 0.99) {
            batteryVelocity = 2;
        } else {
            batteryVelocity = 0;
        }

        return batteryVelocity;
    }

    /**
     * Requests the soft keyboard for the given view with no flags. This has no effect when the
     * input method service is unavailable.
     */
    public static void openKeyboard(Context context, View viewInput) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(viewInput, 0);
        }
    }

    /*
     * get current process name
     */
    public static String getCurrentProcessName(final Context context) {
        if (!TextUtils.isEmpty(CURRENT_PROCESS_NAME)) {
            return CURRENT_PROCESS_NAME;
        }

        if (context == null) {
            return "unknown";
        }

        int pid = android.os.Process.myPid();

        ActivityManager systemService = (ActivityManager) (context.getApplicationContext().getSystemService(
                Context.ACTIVITY_SERVICE));

        if (systemService == null) {
            return "unknown";
        }

        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfo =
                systemService.getRunningAppProcesses();
        if (runningAppProcessInfo == null) {
            return "unknown";
        }

        for (int i = 0; i < runningAppProcessInfo.size(); i++) {
            ActivityManager.RunningAppProcessInfo appProcess = runningAppProcessInfo.get(i);
            if (appProcess.pid == pid) {
                CURRENT_PROCESS_NAME = appProcess.processName;
            }
        }

        return CURRENT_PROCESS_NAME;
    }

    /*
     * whether the current process is the app's main process
     */
    public static boolean isMainProcess(final Context context) {
        if (context == null) {
            return false;
        }

        String currentProcessName = getCurrentProcessName(context);
        if (TextUtils.isEmpty(currentProcessName)) {
            return false;
        }

        final String packageName = context.getApplicationContext().getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        return packageName.equals(currentProcessName);
    }

    /**
     * Cache for getCurrentProcessName. An empty value means not yet resolved.
     */
    private static String CURRENT_PROCESS_NAME = "";

    /**
     * Uses the package that owns the app icon resource, so resources are looked up where the icon
     * lives. When the icon id is 0, the context's package name is used instead.
     */
    public static String getResourcePackageName(Context context) {
        int appIconResourceId = getAppIconResourceId(context);
        if (appIconResourceId > 0) {
            return context.getResources().getResourcePackageName(appIconResourceId);
        }
        return context.getPackageName();
    }

    /**
     * Returns 0 when no resource of that name and type exists in the package chosen by
     * getResourcePackageName.
     */
    public static int getResourcesIdentifier(Context context, String resourceName,
            String defType) {
        return context.getResources().getIdentifier(resourceName, defType,
                getResourcePackageName(context));
    }

    /**
     * Looks for a bool resource first, then a string resource parsed with Boolean.parseBoolean,
     * where only "true" in any letter case gives true. A null context, null resources or no match
     * returns defaultValue.
     */
    public static boolean getBooleanResourceValue(Context context, String key,
            boolean defaultValue) {
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                int resourceId = getResourcesIdentifier(context, key, "bool");
                if (resourceId > 0) {
                    return resources.getBoolean(resourceId);
                } else {
                    resourceId = getResourcesIdentifier(context, key, "string");
                    if (resourceId > 0) {
                        return Boolean.parseBoolean(context.getString(resourceId));
                    }
                }
            }
        }
        return defaultValue;
    }

    /**
     * Returns an empty string when no string resource of that name exists.
     */
    public static String getStringsFileValue(Context context, String key) {
        int resourceId = getResourcesIdentifier(context, key, "string");
        return resourceId > 0 ? context.getString(resourceId) : "";
    }

    public static int getAppIconResourceId(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationContext().getApplicationInfo();
        return applicationInfo.icon;
    }

    /**
     * Below API 23 this returns true without asking. Otherwise, at the first permission in
     * REQUIRED_PERMISSIONS that is not granted, it requests the whole list with a fixed request
     * code and returns false. The user's answer arrives later through the activity's permission
     * callback.
     */
    public static boolean getPermission(AppCompatActivity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : Constants.REQUIRED_PERMISSIONS) {
                if (!checkPermission(context.getApplicationContext(), permission)) {
                    ActivityCompat.requestPermissions(((Activity) context),
                            Constants.REQUIRED_PERMISSIONS, 154);
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isAppDebuggable(Context context) {
        // Tests the FLAG_DEBUGGABLE bit of the application flags.
        return ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * Writes the full stack trace, including causes, into a string and logs it as one error. Null
     * is ignored.
     */
    public static void logException(Exception exception) {
        if (exception == null) {
            return;
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter, true);
        exception.printStackTrace(printWriter);
        String stackTraceString = stringWriter.toString();
        Logger2.logError(stackTraceString);
    }

    @SuppressLint("PrivateApi")
    public static String getProperty(String propName) {
        String property = null;
        try {
            Class classType = Class.forName("android.os.SystemProperties");
            Method getMethod = classType.getMethod("get", String.class);
            Object obj = getMethod.invoke(null, propName);
            property = obj != null ? (String) obj : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return property;
    }
}
