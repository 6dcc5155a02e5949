/*
 * Chooses the directory where MUF crash logs are kept.
 */
package com.alberio.muf.core;

import android.app.Application;
import android.os.Environment;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.utils.Utils;

import java.io.File;

@ModuleAnnotation("jetified-MUF.jar")
public final class PathProvider {

    private PathProvider() {
    }

    /**
     * The app's files/muf/crash/ directory, or muf/crash/ on external storage when the application
     * cannot be reached.
     */
    public static String getDefaultCrashLogPath() {
        Application application = Utils.getApplicationByReflection();
        // Falls back to external storage when the reflective lookup gives null. The path ends in
        // "/" so callers can append a file name, and the directory is not created here.
        File base = application != null ? application.getFilesDir() : Environment.getExternalStorageDirectory();
        return base.getAbsolutePath() + "/muf/crash/";
    }
}
