/*
 * Runs a task on the Android main thread, either inline when the caller is already on it or by
 * posting it to a shared main-looper handler to run later in queue order.
 */
package com.alberio.muf.executor;

import android.os.Handler;
import android.os.Looper;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-MUF.jar")
public class MainThreadUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());


    public static void runOnMainThread(Runnable runnable){
        if(isMainThread()){
            runnable.run();
        }else{
            mainHandler.post(runnable);
        }
    }

    public static boolean isMainThread(){
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
