/*
 * Binds the fragment's RecyclerView field from its layout and clears it on unbind. A missing
 * recyclerView id makes the constructor throw, and a second unbind throws IllegalStateException
 * because the target is already null.
 */
package com.lorromex.aijiyuan._activity._main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class YiChuanPoliticsFragment_ViewBinding implements Unbinder {
    private YiChuanPoliticsFragment target;

    @UiThread
    public YiChuanPoliticsFragment_ViewBinding(YiChuanPoliticsFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YiChuanPoliticsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled before the field so that a repeated unbind fails at the check
        // above.
        this.target = null;

        target.recyclerView = null;
    }
}
