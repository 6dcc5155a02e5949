/*
 * Connects ReporterActivity's annotated fields to views in the inflated layout and clears them
 * again. The constructor looks each id up in source and casts it, and it fails if a view is
 * missing or of the wrong type. unbind nulls the target and then both fields.
 */
package com.lorromex.aijiyuan._activity._community._content._reporter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class ReporterActivity_ViewBinding implements Unbinder {
    private ReporterActivity target;

    @UiThread
    public ReporterActivity_ViewBinding(ReporterActivity target, View source){
        this.target = target;
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReporterActivity target = this.target;
        // A second unbind finds the target already null and throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvRight = null;
        target.recyclerView = null;
    }
}
