/*
 * Binds CenterRankActivity's one RecyclerView field and clears it on `unbind`. A null `target`
 * marks the bindings as already cleared.
 */
package com.lorromex.aijiyuan._activity._center._rank;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class CenterRankActivity_ViewBinding implements Unbinder {
    private CenterRankActivity target;

    @UiThread
    public CenterRankActivity_ViewBinding(CenterRankActivity target, View source) {
        this.target = target;

        // Fails with the description text if the layout has no view with this id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CenterRankActivity target = this.target;
        // A second call throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
