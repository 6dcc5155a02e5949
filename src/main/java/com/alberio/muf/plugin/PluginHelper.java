/*
 * Loads native libraries through System.load or System.loadLibrary and then attributes each newly
 * seen library to an owner. After a load it notifies registered callbacks, then walks the current
 * thread's stack and reads the ModuleAnnotation of caller classes to choose the owner: MUF, APP, a
 * kit class's simple name, or unknown. Results go to two shared static maps, kitSoMap (library to
 * owner) and kitSoCrashValue (library to annotation value). A library already in kitSoMap is
 * skipped entirely, callbacks included.
 */
package com.alberio.muf.plugin;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alberio.muf.MUFCrashKit;
import com.alberio.muf.core.KitManager;
import com.alberio.muf.log.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@ModuleAnnotation("jetified-MUF.jar")
public class PluginHelper {

    /**
     * Maps a library file name such as "libfoo.so" to the owner chosen by resolveKitForLib.
     */
    public static volatile Map<String, String> kitSoMap = new ConcurrentHashMap<>();
    // so 名称对应的注解值
    public static volatile Map<String, String> kitSoCrashValue = new ConcurrentHashMap<>();
    /**
     * Listeners told of each library name before attribution; addListener skips one already
     * present by equals.
     */
    private static volatile List<CallBack> callBacks = new ArrayList<>();


    private static void recordLibrary(String libname) {
        // Rebuilds the file name the platform uses, so "foo" becomes "libfoo.so" and matches keys
        // made by recordLoadedPath.
        resolveKitForLib("lib" + libname + ".so");

    }

    private static void recordLoadedPath(String fullPath) {
        if (TextUtils.isEmpty(fullPath)) {
            return;
        }

        File file = new File(fullPath.trim());
        // Only the file name is kept, so "/data/x/libfoo.so" is keyed as "libfoo.so".
        String libName = file.getName();
        resolveKitForLib(libName);

    }

    private static void resolveKitForLib(String libName) {
        if (TextUtils.isEmpty(libName)) {
            return;
        }
        if (kitSoMap != null && kitSoMap.containsKey(libName)) {
            return;
        }
        for (CallBack callBack : callBacks) {
            if (callBack != null) {
                callBack.onLoad(libName);
            }
        }

        List<Class> clzList = KitManager.getKitClsList();
        StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();

        // Starts at index 3 to pass over the topmost frames; any frames of PluginHelper itself are
        // filtered by the class check below.
        for (int i = 3; i < stackTraces.length; i++) {
            StackTraceElement stackTraceElement = stackTraces[i];
            Class<?> thisClazz = PluginHelper.class;
            String clazzName = stackTraceElement.getClassName();
            try {
                Class<?> clazz = Class.forName(clazzName);
                if (!thisClazz.equals(clazz)) {
                    ModuleAnnotation annotation = clazz.getAnnotation(ModuleAnnotation.class);
                    // An unannotated frame is passed over; an annotated one records its value in
                    // kitSoCrashValue, overwriting a value stored by an earlier frame.
                    if (annotation == null || TextUtils.isEmpty(annotation.value())) {
                        continue;
                    }
                    Logger2.logWarning("PluginHelper find clazz name " + clazzName + " " + annotation.value());
                    kitSoCrashValue.put(libName, annotation.value());
                    // MUF is tested before APP, so a value containing both maps to MUF.
                    if (annotation.value().contains("MUF")) {
                        kitSoMap.put(libName, "MUF");
                        Logger2.logWarning("PluginHelper add " + libName +" to MUF");
                        return;
                    } else if (annotation.value().contains("APP")) {
                        // Without a kit list an APP value cannot be matched to a kit, so it is
                        // stored as APP.
                        if (clzList == null) {
                            kitSoMap.put(libName, "APP");
                            Logger2.logWarning("PluginHelper add " + libName +" to unknown");
                            return;
                        } else if (clzList.contains(clazz)) {
                            ModuleAnnotation clzAnnotation = clazz.getAnnotation(ModuleAnnotation.class);
                            if (clzAnnotation != null && clzAnnotation.value().equals(annotation.value())) {
                                Logger2.logWarning("PluginHelper add " + libName +" to " + clazz.getSimpleName());
                                kitSoMap.put(libName, clazz.getSimpleName());
                                return;
                            }
                        }
                        // APP frames whose class is not a registered kit fall back to the APP
                        // owner.
                        kitSoMap.put(libName, "APP");
                        Logger2.logWarning("PluginHelper add " + libName +" to APP");
                        return;
                    } else if (clzList == null) {
                        kitSoMap.put(libName, "unknown");
                        Logger2.logWarning("PluginHelper add " + libName +" to unknown");
                        return;
                    }

                    // Otherwise the first registered kit class with the same annotation value owns
                    // the library; MUFCrashKit maps to MUF instead of its class name.
                    for (Class<?> cls : clzList) {
                        ModuleAnnotation clzAnnotation = cls.getAnnotation(ModuleAnnotation.class);
                        if (clzAnnotation != null) {
                            Logger2.logInfo(
                                            "clazz name " + cls.getSimpleName() + " " + clzAnnotation.value());

                            if (clzAnnotation.value().equals(annotation.value())) {
                                String kitName;
                                if (cls.equals(MUFCrashKit.class)) {
                                    kitName = "MUF";
                                } else {
                                    kitName = cls.getSimpleName();
                                }

                                Logger2.logWarning(
                                                "PluginHelper add " + libName +" to " + kitName);
                                kitSoMap.put(libName, kitName);
                                return;
                            }
                        }
                    }
                    // No kit matched, so nothing is stored in kitSoMap and the loop goes on,
                    // letting a deeper caller frame decide.
                    Logger2.logWarning(
                           "PluginHelper not found " + libName + " kit");
                }
            } catch (ClassNotFoundException e) {
                // A frame class that Class.forName cannot resolve is logged and skipped, and the
                // loop continues.
                Logger2.logWarning(
                                "PluginHelper not found " + libName + " kit");
                e.printStackTrace();
            }

        }
    }

    public static void addListener(CallBack callBack) {
        if (!callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    @SuppressLint("UnsafeDynamicallyLoadedCode")
    public static void load(String pathName) {
        Logger2.logWarning("PluginHelper load "+pathName);
        // The load happens first, so a load that throws leaves nothing recorded and notifies no
        // callback.
        System.load(pathName);
        recordLoadedPath(pathName);

    }

    public static void loadLibrary(String libname) {
        Logger2.logWarning("PluginHelper loadLibrary "+libname);
        System.loadLibrary(libname);
        recordLibrary(libname);

    }

    @ModuleAnnotation("jetified-MUF.jar")
    public interface CallBack {
        /**
         * Receives the library file name, for example "libfoo.so".
         */
        void onLoad(String obj);
    }
}
