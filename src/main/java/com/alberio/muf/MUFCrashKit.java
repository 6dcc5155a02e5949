/*
 * Catches Java and native crashes for the host app, works out which kit or library each came from,
 * writes it to a JSON log file and queues a report. The constructor settles the log directory,
 * then hands CrashStarter to the thread pool, which registers the Crashable callbacks with
 * CrashHandler and marks the kit started on result 0. Each callback checks the enabled and
 * handlingCrash flags, notifies the APM kit, and moves the work back onto the pool through
 * handleJavaCrash or handleNdkCrash. Both paths end in saveJavaCrash or saveNdkCrash, which write
 * the file and call reportCrash; the native path also schedules exitAfterDelay.
 */
package com.alberio.muf;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.alberio.muf.core.KitManager;
import com.alberio.muf.core.PathProvider;
import com.alberio.muf.core.Constants;
import com.alberio.muf.core.Signer;
import com.alberio.muf.log.Logger2;
import com.alberio.muf.crashcatch.CrashCubImpl;
import com.alberio.muf.crashcatch.CrashHandler;
import com.alberio.muf.crashcatch.Crashable;
import com.alberio.muf.crashcatch.JniUtils;
import com.alberio.muf.executor.ThreadPoolManager;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.plugin.ModuleData;
import com.alberio.muf.plugin.PluginHelper;
import com.alberio.muf.utils.DeviceIdUtils;
import com.alberio.muf.utils.SystemMonitor;
import com.alberio.muf.utils.Utils;
import com.alberio.muf.utils.XxteaCipher;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MUF 崩溃采集 Kit，捕获 Java 与 Native 崩溃，写入日志文件并上报。
 */
@ModuleAnnotation("jetified-MUF.jar")
public final class MUFCrashKit extends MUFKit {
    /**
     * File names of the two native libraries; both must exist for native capture, and
     * findCrashLibrary and stripNativeHandlerFrame use them to tell the kit's own frames from the
     * crashing one.
     */
    private static final String CRASH_LIB = "libmuf-crash.so";
    private static final String UNWIND_LIB = "libmuf-unwind.so";
    /**
     * Written by printThrowableChain on a second line after each throwable's message.
     */
    private static final String CAUSED_BY_PREFIX = "Caused by: ";

    /**
     * Fully qualified class name checked with KitManager to decide whether crash notices go to the
     * APM kit, and loaded by resolveKitName to name APM frames.
     */
    private final String APM_KIT_NAME = "com.alberio.apm.core.mufkit.WSAPMKit";
    private final String packageName;
    private final String processName;

    /**
     * Runtime lookup of a frame class's module, tried by handleJavaCrash before it falls back to
     * the class's ModuleAnnotation.
     */
    private final ModuleData moduleData = new ModuleData();
    /**
     * Computed once in the constructor and sent as isRoot in every report.
     */
    private final boolean isRoot;

    /**
     * Only created when isContainCub finds the cub class; every use checks both isContainCub and
     * null, and its action path and current action id go into the log file and report.
     */
    private CrashCubImpl crashCub;

    /**
     * Cached result of the APM kit lookup; notifyApmKit retries the lookup while it is false, so a
     * kit registered later is still found.
     */
    private boolean apmKitLoaded;

    // 用于防止并发问题导致二次回调
    private final AtomicBoolean handlingCrash = new AtomicBoolean(false);
    /**
     * Gate for both crash callbacks: set by CrashStarter and start(), cleared by stop().
     */
    private final AtomicBoolean enabled = new AtomicBoolean(false);
    /**
     * Set only when CrashHandler.start returned 0; start() refuses to re-enable until then.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);

    public MUFCrashKit(@NonNull Context context, MUFCrashConfig bugConfig) {
        super(context, bugConfig);

        isRoot = Utils.checkIsRoot();
        if (isRoot) {
            Logger2.logError("This device is root.");
        }

        // prepareCrashPath runs before startCrashHandler and ends by assigning config, so the
        // normalized or default crashLogPath is in place before any callback can save a file.
        prepareCrashPath(bugConfig);
        startCrashHandler();

        packageName = context.getPackageName();

        processName = Utils.getCurrentProcessName(context);

        apmKitLoaded = KitManager.isContainsKit(APM_KIT_NAME);

        // The cub is bounded by crashTrackMaxCount from the config that prepareCrashPath has
        // already settled.
        if (isContainCub()) {
            crashCub = new CrashCubImpl(getConfig().crashTrackMaxCount);
            crashCub.register(context);
        }
    }

    @Override
    public MUFCrashConfig getConfig() {
        // The cast holds because the constructor and prepareCrashPath only store a MUFCrashConfig
        // in config.
        return (MUFCrashConfig)config;
    }

    @Override
    public String getVersion() {
        return "1.5.0";
    }

    @Override
    protected void onAuthResponse(Boolean available, int maxConcurrentCount, String message,
        String id, String version, long timestamp, String signature) {

        // Recomputes the signature from timestamp, maxConcurrentCount and a fixed suffix,
        // concatenated as strings with no separator, e.g. timestamp 1700 and count 4 give "17004"
        // followed by the suffix; the response is only logged when the result equals the received
        // signature.
        final String local = Signer.sign(""
            + timestamp
            + maxConcurrentCount
            + "YOUR_AUTH_SECRET");
        // An empty local result or any mismatch drops the response silently, ignoring available
        // and the other fields.
        if (TextUtils.isEmpty(local) || !local.equals(signature)) {
            return;
        }

        Logger2.logInfo("MUFCrashKit onAuthResponse " + available
            + (TextUtils.isEmpty(version) ? "" : version) + id);
    }

    @Override
    protected void recvMsg(String msg) {

    }

    /**
     * Returns false until CrashStarter has registered the crash handler with result 0. After a
     * stop(), this re-enables callbacks.
     */
    public boolean start() {
        if (!started.get()) {
            return false;
        }
        enabled.set(true);
        return true;
    }

    /**
     * Only clears enabled; the handlers stay registered and the callbacks return early, and the
     * result is always false.
     */
    public boolean stop() {
        enabled.set(false);
        return false;
    }

    public void testCrash() {
    }

    public void testJavaCrash() {
    }

    @ModuleAnnotation("jetified-MUF.jar")
    private static class CrashStarter implements Runnable {
        private final WeakReference<MUFCrashKit> kitRef;

        private CrashStarter(MUFCrashKit kit) {
            kitRef = new WeakReference<>(kit);
        }

        @Override
        public void run() {
            if (kitRef.get() == null) {
                return;
            }

            // Enabled is set before the handlers are registered, so callbacks are live as
            // soon as CrashHandler.start installs them, whether or not it returns 0.
            kitRef.get().enabled.set(true);

            Context context = kitRef.get().getContext();
            // Shared map from library file name to owner label; saveNdkCrash reads it to name the
            // kit behind a native crash, and libraries missing from it default to APP.
            Map<String, String> kitSoMap = PluginHelper.kitSoMap;

            // Without both native libraries only the Java handler is installed, and JniUtils is
            // never loaded.
            boolean soExist = Utils.checkSoExist(context, CRASH_LIB) && Utils.checkSoExist(context, UNWIND_LIB);
            if (soExist) {
                kitSoMap.put(CRASH_LIB, "MUF");
                kitSoMap.put(UNWIND_LIB, "MUF");
                // The app-side library is tagged APP so native crashes in it are attributed to the
                // host app.
                kitSoMap.put("libBugly.so", "APP");
            } else {
                kitRef.get().logBanner("MUFCrashKit: so not exist, native crashes are not caught");
            }

            // The same soExist flag is passed so CrashHandler knows whether the native libraries
            // are available.
            int rst = CrashHandler.start(context, new Crashable() {

                @Override
                public void onJavaCrash(Thread t, Throwable e) {
                    // A stopped kit or a crash already in progress ends here; handlingCrash is
                    // never reset, so only the first crash of the process, Java or native, gets
                    // recorded.
                    if (!kitRef.get().enabled.get()) {
                        return;
                    }

                    if (kitRef.get().handlingCrash.get()) {
                        return;
                    } else {
                        kitRef.get().handlingCrash.set(true);
                    }

                    // The APM kit and cub are told first, then the frame analysis and file writing
                    // are queued on the pool.
                    kitRef.get().notifyApmKit();
                    kitRef.get().handleJavaCrash(t, e);
                }

                @Override
                public void onLog(String msg) {
                    Logger2.logDebug(msg);
                }

                @Override
                public void onNdkCrash(String msg) {
                    if (!kitRef.get().enabled.get()) {
                        return;
                    }

                    if (kitRef.get().handlingCrash.get()) {
                        return;
                    } else {
                        kitRef.get().handlingCrash.set(true);
                    }

                    kitRef.get().notifyApmKit();
                    kitRef.get().handleNdkCrash(msg);
                }
            }, soExist);

            // Any nonzero result leaves started false, so start() keeps returning false even
            // though enabled was already set.
            if (rst == 0) {
                kitRef.get().started.set(true);

                if (soExist) {
                    // JniUtils is only touched when both libraries exist; the ABI it reports is
                    // later sent as abi in each report.
                    Utils.setAbi(JniUtils.getABI());
                }
            }
            kitRef.get().logBanner("MUFCrashKit start result: " + rst);

        }
    }

    /**
     * Maps a frame's class and module to a label in fixed priority: empty or ignored class gives
     * unknown, the kit's own package gives MUF, the APM package gives the APM kit's simple name,
     * then module MUF, a registered kit class, a kit whose ModuleAnnotation matches the module,
     * and finally APP. Returning unknown makes handleJavaCrash keep scanning later frames.
     */
    private String resolveKitName(String className, String module) {
        if (TextUtils.isEmpty(className)) {
            return "unknown";
        }

        if (isIgnoredClass(className)) {
            return "unknown";

        } else if (className.contains("com.alberio.muf.")) {
            return "MUF";

        } else if (className.contains("com.alberio.apm.")) {
            try {
                // If the APM class cannot be loaded the exception is printed and the literal
                // WSAPMKit is returned instead.
                return Class.forName(APM_KIT_NAME).getSimpleName();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return "WSAPMKit";

        } else {
            if ("MUF".equals(module)) {
                return "MUF";
            }

            // check by class name
            if (KitManager.isContainsKit(className)) {
                // Example: a frame in a registered kit class a.b.FooKit yields FooKit.
                return simpleClassName(className);
            }

            // check by module name
            List<Class> kitClsList = KitManager.getKitClsList();
            // No kit list means no module can be matched, so unknown lets the caller try the next
            // frame.
            if (kitClsList == null) {
                return "unknown";
            }

            for (Class kitCls : kitClsList) {
                ModuleAnnotation annotation = (ModuleAnnotation) kitCls.getAnnotation(ModuleAnnotation.class);
                if (annotation == null) {
                    continue;
                }
                if (annotation.value().equals(module)) {
                    // The crash kit's own annotation value is reported as MUF rather than its
                    // class name.
                    if (kitCls.equals(MUFCrashKit.class)) {
                        return "MUF";
                    }
                    return kitCls.getSimpleName();
                }
            }

            // A class outside the ignored and known packages with no matching kit counts as host
            // app code, which also ends the frame scan.
            return "APP";
        }
    }

    /**
     * Settles crashLogPath: a null config gets a fresh one with the default path; a non-empty path
     * has double slashes collapsed and is created if missing, falling back to the default when not
     * writable; an empty path also falls back. The default path itself is neither checked nor
     * created here.
     */
    private void prepareCrashPath(MUFCrashConfig bugConfig) {
        if (bugConfig == null) {
            bugConfig = new MUFCrashConfig();
            bugConfig.crashLogPath = PathProvider.getDefaultCrashLogPath();
        }

        if (!TextUtils.isEmpty(bugConfig.crashLogPath)) {
            // e.g. /data//logs//crash becomes /data/logs/crash; a triple slash leaves one double
            // behind, since replaceAll does not rescan replaced text.
            bugConfig.crashLogPath = bugConfig.crashLogPath.replaceAll("//", "/");
            File file = new File(bugConfig.crashLogPath);
            // A failed mkdirs is only logged; the canWrite check below still catches a directory
            // that does not exist, because canWrite is false for a missing file.
            if (!file.exists() && !file.mkdirs()) {
                Logger2.logError("MUFCrashKit mkdirs error, path :" + bugConfig.crashLogPath);
            }

            if (!file.canWrite()) {
                Logger2.logWarning("crash path " + bugConfig.crashLogPath + " not an available path.");
                bugConfig.crashLogPath = PathProvider.getDefaultCrashLogPath();
                Logger2.logInfo("use crash path " + bugConfig.crashLogPath);
            }

        } else {
            Logger2.logWarning("crash path " + bugConfig.crashLogPath + " not an available path.");
            bugConfig.crashLogPath = PathProvider.getDefaultCrashLogPath();
            Logger2.logInfo("use crash path" + bugConfig.crashLogPath);
        }
        // Stored even when the caller passed null, so config always ends up with a path.
        config = bugConfig;
    }

    /**
     * Attributes the crash to the first non-system library line in the stack, looks up its owner
     * in kitSoMap (APP when absent), writes the JSON file, reports it with isNative true, and,
     * once the file exists, schedules the process exit.
     */
    private void saveNdkCrash(String content, long timestamp) {
        String libName = findCrashLibrary(content);
        Map<String, String> kitMap = PluginHelper.kitSoMap;
        // e.g. a first kept frame in libmuf-crash.so gives kitName MUF because CrashStarter
        // registered it; an unregistered libfoo.so gives APP.
        String kitName = kitMap.containsKey(libName) ? kitMap.get(libName) : "APP";
        JSONObject contentObject = new JSONObject();
        try {
            // The stack text is Base64-encoded without line wraps so it fits in one JSON string;
            // getBytes uses the platform default charset.
            contentObject.put("stack", Base64.encodeToString(content.getBytes(), Base64.NO_WRAP));
            // actions is an empty array when no cub exists, so readers normally find the key
            // either way.
            contentObject.put("actions", isContainCub() && crashCub != null ? crashCub.getCrashActionPath() : new JSONArray());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The file name is the crash timestamp plus _crash.log, e.g. timestamp 42 gives
        // <crashLogPath>/42_crash.log.
        String fullPath = (getConfig().crashLogPath + "/" + timestamp + "_crash.log").replaceAll("//", "/");
        File file = Utils.createFile(fullPath);
        // If createFile returns null nothing is written, reported or exited.
        if (file != null) {
            try {
                FileWriter fw = new FileWriter(file);
                fw.write(contentObject.toString());

                fw.flush();
                fw.close();

                // The report is queued only after the file is closed, since the report map carries
                // its path and delete flag.
                reportCrash(fullPath, getConfig().isDeleteLog, kitName, libName, true, timestamp);
            } catch (IOException e) {
                e.printStackTrace();
                Logger2.logError("Crash -> write file error : " + e.getMessage());
            } finally {
                // finally makes the exit happen even when writing fails.
                exitAfterDelay();
            }
        }
    }

    /**
     * Same file format and naming as saveNdkCrash, but the kit and library come from the caller's
     * frame analysis, the report sets isNative false, and no exit is scheduled.
     */
    private void saveJavaCrash(String content, String kitName, String libName, long timestamp, Thread t) {
        JSONObject contentObject = new JSONObject();
        try {
            contentObject.put("stack", Base64.encodeToString(content.getBytes(), Base64.NO_WRAP));
            contentObject.put("actions", isContainCub() && crashCub != null ? crashCub.getCrashActionPath() : new JSONArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the whole JSON, including the encoded stack, before writing.
        Logger2.logError("json " + contentObject.toString());
        String fullPath = (getConfig().crashLogPath + "/" + timestamp + "_crash.log").replaceAll("//", "/");
        File file = Utils.createFile(fullPath);
        if (file != null) {
            try {
                FileWriter fw = new FileWriter(file);
                fw.write(contentObject.toString());

                fw.flush();
                fw.close();

                reportCrash(fullPath, getConfig().isDeleteLog, kitName, libName, false, timestamp);
            } catch (IOException e) {
                e.printStackTrace();
                Logger2.logError("Crash -> write file error : " + e.getMessage());
            }
        }
    }

    /**
     * Builds the metadata map and hands it to KitManager for reporting.
     */
    private void reportCrash(String fullPath, boolean delete, String kitName, String sdkName, boolean isNative, long timestamp) {
        KitManager.addDataToReport(
            buildReportMap(fullPath, delete, kitName, sdkName, isNative, timestamp));
    }

    /**
     * Writes a throwable, its frames and its causes recursively; the visited set stops cycles by
     * printing a CIRCULAR REFERENCE marker instead of recursing again. For each throwable it
     * writes toString(), that text again after the Caused by prefix, then one tab-indented at line
     * per frame, e.g. an outer exception with one cause gives that block twice, outer first.
     */
    private static void printThrowableChain(Throwable t, PrintWriter writer, Set<Throwable> visited) {
        if (visited.contains(t)) {
            writer.println("\t[CIRCULAR REFERENCE:" + t + "]");
        } else {
            visited.add(t);
            String message = t.toString();
            if (!TextUtils.isEmpty(message)) {
                writer.println(message);
            }

            StackTraceElement[] stackTraceElements = t.getStackTrace();
            // The prefix is a non-empty constant, so this depends only on message being non-empty.
            if (!TextUtils.isEmpty(CAUSED_BY_PREFIX) && !TextUtils.isEmpty(message)) {
                writer.println(CAUSED_BY_PREFIX + message);
            }

            int len = stackTraceElements.length;
            for (int i = 0; i < len; ++i) {
                StackTraceElement stackTraceElement = stackTraceElements[i];
                writer.println("\tat " + stackTraceElement);
            }

            Throwable cause = t.getCause();
            if (cause != null) {
                printThrowableChain(cause, writer, visited);
            }
        }
    }

    /**
     * Collects file path, delete flag, attribution, device, app and session data into one map;
     * CPU, memory, network and orientation values are read when the map is built.
     */
    private HashMap<String, Object> buildReportMap(String fullPath, boolean delete, String kitName, String sdkName,
        boolean isNative, long timestamp) {
        Context context = getContext();

        HashMap<String, Object> map = new HashMap<>(22);
        map.put("url", Constants.CRASH_REPORT_URL);
        map.put("filePath", fullPath);
        map.put("delete", delete);
        map.put("isHighLevel", true);

        map.put("packageName", packageName);
        map.put("kitName", kitName);
        map.put("libName", sdkName);
        // timestamp is sent as a string, while delete, isNative and isRoot stay booleans.
        map.put("timestamp", String.valueOf(timestamp));
        map.put("platform", Utils.getPlatformName());
        map.put("model", Utils.getModel());
        map.put("type", "muf-crash");
        map.put("codec", Utils.getCodec());
        map.put("appVersion", Utils.getAppVersion(getContext()));
        // A fixed literal here, separate from the value getVersion() returns.
        map.put("sdkVersion", "2.3.3");
        // Looked up by the resolved kit name, which may be a label such as APP or unknown rather
        // than a registered kit.
        map.put("kitVersion", KitManager.getKitVersion(kitName));
        map.put("isNative", isNative);
        map.put("abi", Utils.getAbi());
        // The device GUID is encrypted with the fixed key and Base64-encoded, so the raw id is not
        // placed in the map.
        map.put("uuid", XxteaCipher.encryptToBase64(DeviceIdUtils.getGuid(context, ""), Constants.UUID_ENCRYPT_KEY));
        map.put("isAuth", KitManager.isAuth());
        map.put("sessionId", KitManager.getSessionId());
        map.put("kitArray", KitManager.getKitArrayStr());
        map.put("usedCPU", SystemMonitor.getUsedCpu());
        map.put("usedMemory", SystemMonitor.getUsedMemory(context));
        map.put("isRoot", isRoot);
        map.put("networkType", Utils.getCurNetworkName(context));
        map.put("carrier", Utils.getOperators(context));
        map.put("orientation", getOrientation(context));

        map.put("processName", processName);
        // Empty string when no cub exists, so the key is always present.
        map.put("actionId", isContainCub() && crashCub != null ? crashCub.getCurActionId() : "");
        return map;
    }

    /**
     * 获取屏幕方向
     * @param context context
     * @return 1 横屏; 0 其他
     */
    public int getOrientation(Context context) {
        // Landscape maps to 1; portrait, square and undefined all map to 0.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    private void startCrashHandler() {
        // Registration runs asynchronously, so the handlers are not yet active when the
        // constructor returns.
        ThreadPoolManager.getInstance().execute(new CrashStarter(this));
    }

    /**
     * The timestamp is taken on the pool thread, and stripping happens before both the banner and
     * the file, so the stored stack lacks the first handler frame.
     */
    private void handleNdkCrash(String content) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long timestamp = System.currentTimeMillis();

                // strip Native frame
                String stripped = stripNativeHandlerFrame(content);

                logBanner("onNdkCrash : " + stripped);
                saveNdkCrash(stripped, timestamp);
            }
        });
    }

    /**
     * Formats the full cause chain once, then walks each throwable's frames from the outermost to
     * find the first frame whose module resolves to a label other than unknown; the module comes
     * from moduleData first and from the class's ModuleAnnotation otherwise. Frames with no
     * module, no annotation, or from PluginHelper are skipped.
     */
    private void handleJavaCrash(Thread t, Throwable e) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Logger2.logInfo("analyseJavaCrash");

                final long timestamp = System.currentTimeMillis();

                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                // An identity set, so distinct throwables that are equal() are still printed and
                // only real cycles stop the recursion.
                Set<Throwable> visited = Collections.newSetFromMap(new IdentityHashMap());
                printThrowableChain(e, printWriter, visited);
                printWriter.close();
                String content = stringWriter.toString();

                String kitName = "unknown";
                String libName = "unknown";

                Throwable current = e;

                // With no kit list the method returns here, before any logging or saving.
                if (KitManager.getKitClsList() == null) {
                    return;
                }

                while (current != null) {
                    try {
                        StackTraceElement[] frames = current.getStackTrace();
                        int it = 0;
                        for (int length = frames.length; it < length; ++it) {
                            StackTraceElement frame = frames[it];
                            String frameClassName = frame.getClassName();
                            // Once a kit is found every remaining frame is skipped; the break
                            // below only leaves the inner loop, so later causes are still walked
                            // but change nothing.
                            if (TextUtils.isEmpty(frameClassName) || !kitName.equals("unknown")) {
                                continue;
                            }
                            // 从运行时获取
                            String module = moduleData.getModuleValue(frameClassName, packageName);
                            if (TextUtils.isEmpty(module)) {
                                // 从编译时获取
                                Class<?> targetCls = Class.forName(frameClassName);
                                ModuleAnnotation annotation = targetCls.getAnnotation(ModuleAnnotation.class);
                                if (annotation == null) {
                                    continue;
                                }
                                if (targetCls.equals(PluginHelper.class)) {
                                    continue;
                                }
                                module = annotation.value();
                            }
                            // libName takes the module even when resolveKitName returns unknown,
                            // so a later frame may overwrite it.
                            libName = module;
                            kitName = resolveKitName(frameClassName, module);
                            if (!"unknown".contentEquals(kitName)) {
                                Logger2.logError("getKitNameForClass " + kitName);
                                break;
                            }
                        }

                        current = current.getCause();
                    } catch (Throwable t2) {
                        Logger2.logError("analyseJavaCrash Throwable " + t2.toString());
                        Logger2.logError("crash on -> " + libName
                            + " thread -> " + (t != null
                            ? t.getName() : ""));
                        Logger2.logError("crash on kitName: " + kitName + " libName : " + libName);

                        logBanner("onJavaCrash : " + content);
                        saveJavaCrash(content, kitName, libName, timestamp, t);
                        return;
                    }
                }

                Logger2.logError("crash on -> " + libName + " thread -> " + (t != null ? t.getName() : ""));
                Logger2.logError("crash on kitName: " + kitName + " libName : " + libName);
                logBanner("onJavaCrash : " + content);
                saveJavaCrash(content, kitName, libName, timestamp, t);
            }
        });
    }

    /**
     * e.g. com.x.FooKit gives FooKit; a name without dots is returned whole because lastIndexOf
     * gives -1 and start becomes 0.
     */
    private String simpleClassName(String className) {
        if (TextUtils.isEmpty(className)) {
            return "";
        }

        int start = className.lastIndexOf(".") + 1;
        return className.substring(start);
    }

    /**
     * Marks the cub as broken by the crash, then, when the APM kit is registered, sends it a JSON
     * message with msgID 0 and data.state 1 through sendMsg; any failure, including the class
     * being absent, is printed and ignored.
     */
    private void notifyApmKit() {
        if (isContainCub() && crashCub != null) {
            crashCub.brokeWithCrash();
        }

        if (!apmKitLoaded) {
            apmKitLoaded = KitManager.isContainsKit(APM_KIT_NAME);
            if (!apmKitLoaded) {
                return;
            }
        }

        JSONObject obj = new JSONObject();
        try {
            Class<?> cls = Class.forName("com.alberio.apm.core.mufkit.WSAPMKit");
            obj.put("fromKit", getClass().getSimpleName());
            obj.put("toKit", cls.getSimpleName());
            obj.put("timestamp", System.currentTimeMillis());
            obj.put("msgID", "0");
            JSONObject dataObj = new JSONObject();
            dataObj.put("state", "1");
            obj.put("data", dataObj);
            sendMsg(obj.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits 6000 ms on a pool thread, then calls JniUtils.exitCrash; the finally block runs the
     * exit even if the sleep is interrupted.
     */
    private void exitAfterDelay() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(6000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    Logger2.logError("exitCrash start");
                    JniUtils.exitCrash();
                    Logger2.logError("exitCrash end");
                }
            }
        });
    }

    /**
     * Frames that name no kit: a bare R class, BuildConfig classes, and the android, androidx and
     * java.lang packages; className must be non-null here.
     */
    private static boolean isIgnoredClass(String className) {
        return "R".equals(className)
            || className.endsWith("BuildConfig")
            || className.startsWith("android.")
            || className.startsWith("androidx.")
            || className.startsWith("java.lang.");
    }

    private void logBanner(String s) {
        Logger2.logError("----------------------- MUF CrashKit -----------------------");
        Logger2.logError(s);
        Logger2.logError("------------------------------------------------------------");
    }

    /**
     * Scans native stack lines in order and returns the library of the first line that survives
     * the filters: system paths, libc, libart, libsigchain, the unwind library and function=nil
     * frames are dropped, and crash-library and APP-library lines need function information. A
     * kept line without a parseable module= yields nothing and the scan continues; no match gives
     * APP.
     */
    private static String findCrashLibrary(String s) {
        String[] items = s.split("\n");

        for (String item : items) {
            if (item.contains("/system/lib")) {
                continue;
            }

            if (item.contains("libc.so")) {
                continue;
            }

            if (item.contains("libart.so")) {
                continue;
            }

            if (item.contains("libsigchain.so")) {
                continue;
            }

            if (item.contains(UNWIND_LIB)) {
                continue;
            }

            if (item.contains("function=nil")) {
                continue;
            }

            if (item.contains(CRASH_LIB)) {
                // Example: a crash-library line with function=foo is kept, and so is one with both
                // parentheses; one with neither is skipped.
                if (!item.contains("function=") && (!item.contains("(") || !item.contains(")"))) {
                    continue;
                }
            }

            // Bugly库仅当带函数信息才采纳，否则丢弃此项
            if (item.contains("libBugly.so")) {
                if (!item.contains("function=")) {
                    continue;
                }
            }

            String module = parseModuleName(item);
            if (!TextUtils.isEmpty(module)) {
                return module;
            }
        }

        return "APP";
    }

    private Class<?> parseFrameClass(String stackTrace) {
        if (TextUtils.isEmpty(stackTrace)) {
            return null;
        }

        stackTrace = stackTrace.trim();
        if (!stackTrace.contains("at ") || stackTrace.startsWith("at java.lang.")
            || stackTrace.startsWith("at android.") || stackTrace.startsWith("at com.android.")) {
            return null;
        }

        stackTrace = stackTrace.replace("at ", "");
        int lastLeft = stackTrace.indexOf("(");
        if (lastLeft < 0) {
            return null;
        }
        stackTrace = stackTrace.substring(0, lastLeft - 1);
        int lastDot = stackTrace.lastIndexOf(".");
        if (lastDot < 0) {
            return null;
        }

        stackTrace = stackTrace.substring(0, lastDot);
        try {
            return Class.forName(stackTrace);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    private String parsePc(String content) {
        if (!TextUtils.isEmpty(content) && content.contains("pc=")) {
            int start = content.indexOf("pc=") + 3;
            int end = content.indexOf(" ", start);
            if (start >= 3 && start < end) {
                return content.substring(start, end);
            }
        }
        return "";
    }

    /**
     * Takes the text up to the first .so and returns the part after its last slash there, or after
     * module= when the line has no slash. e.g. module=/data/app/lib/arm64/libfoo.so pc=1f gives
     * libfoo.so; no .so gives empty, and so does a line whose only slash comes after the .so,
     * since start is then 0.
     */
    private static String parseModuleName(String content) {
        if (!TextUtils.isEmpty(content) && content.contains("module=")) {
            int end = content.indexOf(".so") + 3;
            if (end <= 3) {
                return "";
            }
            int start = content.contains("/") ? content.substring(0, end).lastIndexOf("/") + 1
                : content.substring(0, end).lastIndexOf("module=") + 7;
            if (start >= 1 && start < end) {
                return content.substring(start, end);
            }
        }

        return "";
    }

    /**
     * Probes the cub class by name on every call, and every crash-time check repeats it; a missing
     * class gives false.
     */
    public static boolean isContainCub() {
        try {
            Class.forName("com.alberio.apm.core.WsCub");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Drops only the first line that is a crash-library frame with function=nil, keeps every other
     * line including later such frames, and removes the newline added after the last line. e.g.
     * three lines with the handler frame second come back as lines one and three.
     */
    private String stripNativeHandlerFrame(String content) {
        String[] lines = content.split("\n");
        StringBuilder builder = new StringBuilder();
        boolean strip = false;
        for (String line : lines) {
            if (line.contains(CRASH_LIB) && line.contains("function=nil")) {
                if (!strip) {
                    strip = true;
                    continue;
                }
            }

            builder.append(line).append("\n");
        }

        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }
}
