/*
 * Bridges to the native crash library, which the static initializer loads when this class is first
 * used. It also routes log lines and native crash digests back into the CrashHandler instance, and
 * reportCrash additionally schedules the delayed native exit.
 */
package com.alberio.muf.crashcatch;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.plugin.PluginHelper;

@ModuleAnnotation("jetified-MUF.jar")
public class JniUtils {

    public static native void exitCrash();

    public static native int initCrashLib(int ver, String path);

    public static native String getVersion();

    public static native String getABI();

    public native static void testCrash();

    public static void print(String s){
        CrashHandler.getInstance().log(s);
    }

    public static void prints(String[] lines){
        if (lines == null){
            return;
        }
        for (String s : lines){
            CrashHandler.getInstance().log(s);
        }
    }

    public static void reportCrash(String digest) {
        CrashHandler.getInstance().notifyNdkCrash(digest);
    }

    static {
        PluginHelper.loadLibrary("muf-crash");
    }
}
