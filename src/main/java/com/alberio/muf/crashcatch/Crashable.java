/*
 * Callback contract for listeners that receive native crashes, Java crashes and log lines.
 */
package com.alberio.muf.crashcatch;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-MUF.jar")
public interface Crashable {
    void onNdkCrash(String digest);

    void onJavaCrash(Thread t, Throwable e);

    void onLog(String text);
}
