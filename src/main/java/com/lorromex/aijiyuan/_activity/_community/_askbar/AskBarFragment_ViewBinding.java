/*
 * Binds the fragment's RecyclerView field to the inflated view, and clears it again on unbind.
 */
package com.lorromex.aijiyuan._activity._community._askbar;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class AskBarFragment_ViewBinding implements Unbinder {
    private AskBarFragment target;

    @UiThread
    public AskBarFragment_ViewBinding(AskBarFragment target, View source) {
        this.target = target;

        target.rvActivity = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvActivity'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AskBarFragment target = this.target;
        // A second unbind throws, because target is nulled on the first call. Resetting the field
        // below drops the fragment's hold on the view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvActivity = null;
    }
}
