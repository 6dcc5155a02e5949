/*
 * Keeps the application passed to initToast in a static field and shows every short toast with it,
 * so initToast must run before the first showText call.
 */
package com.veldazo.library.helper;

import android.app.Application;
import android.widget.Toast;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Short toasts from anywhere, shown with the application's context.
 */
@ModuleAnnotation("library")
public class ToastUtils {
    private static Application application;

    public static void initToast(Application app) {
        application = app;
    }

    public static void showText(String text) {
        Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
    }
}
