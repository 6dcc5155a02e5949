/*
 * A dialog in the given theme whose content is the delete layout. It binds no clicks itself and
 * leaves them to whoever creates it.
 */
package com.lorromex.aijiyuan._activity._shop._address._list;

import android.app.Dialog;
import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

/**
 * Offers to delete the address that was long-pressed: its caller handles tv_delete.
 */
@ModuleAnnotation("APP")
public class DeleteDialog extends Dialog {
    public DeleteDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_delete);
    }
}
