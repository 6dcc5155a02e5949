/*
 * Builds the save dialog once, in the constructor: a horizontal bar, so the caller's progress
 * shows as a filled share of the bar, with a fixed message.
 */
package com.lorromex.shortvideolibrary.view;

import android.app.ProgressDialog;
import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The percentage of a video being saved; backing out cancels the save through the cancel
 * listener.
 */
@ModuleAnnotation("APP")
public class SaveProgressDialog extends ProgressDialog {

    public SaveProgressDialog(Context context) {
        super(context);
        setProgressStyle(STYLE_HORIZONTAL);
        setMessage("处理中...");
    }
}
