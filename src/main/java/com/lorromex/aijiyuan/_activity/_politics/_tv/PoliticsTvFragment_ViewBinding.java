/*
 * Butter Knife binding for PoliticsTvFragment: the constructor finds rv_tv in the inflated view
 * and stores it in the fragment's rvTv, and unbind clears that field and drops the target.
 */
package com.lorromex.aijiyuan._activity._politics._tv;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class PoliticsTvFragment_ViewBinding implements Unbinder {
    private PoliticsTvFragment target;

    @UiThread
    public PoliticsTvFragment_ViewBinding(PoliticsTvFragment target, View source) {
        this.target = target;

        // Throws if the layout has no rv_tv view or it is not a RecyclerView.
        target.rvTv = Utils.findRequiredViewAsType(source, R.id.rv_tv, "field 'rvTv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PoliticsTvFragment target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTv = null;
    }
}
