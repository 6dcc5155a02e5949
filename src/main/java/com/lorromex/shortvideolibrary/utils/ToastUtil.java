/*
 * Shows short toasts. showError puts a fixed failure text before the code, so code 5 shows as that
 * text followed by 5.
 */
package com.lorromex.shortvideolibrary.utils;

import android.app.Activity;
import android.widget.Toast;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("APP")
public class ToastUtil {

    public static void show(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /** A failed save or compose, by its error code. */
    public static void showError(Activity activity, int errorCode) {
        show(activity, "处理失败: " + errorCode);
    }
}
