/*
 * Shows a modal dialog containing only a progress spinner and returns it, so the caller can close
 * it later through dismissDialog.
 */
package com.veldazo.library.helper;

import android.app.Activity;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The spinner dialog shown while a screen waits for the server.
 */
@ModuleAnnotation("library")
public class LoadingHelper {

    public static AlertDialog showLoadingDialog(Activity activity) {
        // Because the dialog is not cancelable, neither the back key nor an outside touch closes
        // it; only dismiss does.
        return new AlertDialog.Builder(activity)
                .setView(new ProgressBar(activity))
                .setCancelable(false)
                .show();
    }

    /** Null and dismissed dialogs are left alone. */
    public static void dismissDialog(AlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
