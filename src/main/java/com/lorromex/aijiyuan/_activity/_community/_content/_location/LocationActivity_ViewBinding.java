/*
 * Looks up the required RecyclerView by id in the source view and stores it in the activity's
 * recyclerView field; unbind clears both that field and its own reference. Because the activity
 * reference is nulled on the first unbind, a second call throws IllegalStateException.
 */
package com.lorromex.aijiyuan._activity._community._content._location;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class LocationActivity_ViewBinding implements Unbinder {
    private LocationActivity activity;

    @UiThread
    public LocationActivity_ViewBinding(LocationActivity activity, View source) {
        this.activity = activity;
        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationActivity activity = this.activity;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.recyclerView = null;
    }
}
