/*
 * Posts tasks to the main looper with a 10 ms delay, returning false when the post is refused, and
 * reports whether the caller is on the main thread.
 */
package com.alberio.muf.crashcatch;

import android.os.Handler;
import android.os.Looper;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-MUF.jar")
class MainThreadHelper {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    static boolean postToMain(Runnable task) {
        return mainHandler.postDelayed(task, 10);
    }

    static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
