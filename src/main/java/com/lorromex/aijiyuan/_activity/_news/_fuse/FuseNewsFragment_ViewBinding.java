/*
 * Connects FuseNewsFragment's rvNews field to the view with id recyclerView inside the given root,
 * and clears it again on unbind.
 */
package com.lorromex.aijiyuan._activity._news._fuse;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class FuseNewsFragment_ViewBinding implements Unbinder {
    private FuseNewsFragment target;

    @UiThread
    public FuseNewsFragment_ViewBinding(FuseNewsFragment target, View source) {
        this.target = target;

        // Throws if the layout has no recyclerView view of that type, rather than leaving rvNews
        // null.
        target.rvNews = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvNews'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FuseNewsFragment target = this.target;
        // A second unbind throws, because the target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvNews = null;
    }
}
