/*
 * Logging shim whose log method discards everything, so calls through it produce no output.
 */
package com.veldazo.library.util;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("library")
public class Logger2 {
    public static void log(String title, Object content){

    }

    public static void logDebug(String msg) {
        log("DD", msg);
    }
}
