/*
 * Binds the activity's list view from the inflated layout and clears that binding again on unbind.
 */
package com.lorromex.aijiyuan._activity._center._rank._team;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class CenterRankVolunteerActivity_ViewBinding implements Unbinder {
    private CenterRankVolunteerActivity target;

    @UiThread
    public CenterRankVolunteerActivity_ViewBinding(CenterRankVolunteerActivity target, View source) {
        this.target = target;

        // The lookup throws if the layout has no such view or it is not a RecyclerView, so a
        // layout mismatch surfaces at bind time.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CenterRankVolunteerActivity target = this.target;
        // Because target is set to null below, a second unbind call reaches this check and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
    }
}
