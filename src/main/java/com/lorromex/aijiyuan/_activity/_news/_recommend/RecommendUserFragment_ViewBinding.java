/*
 * Links the fragment's rvFocus field to the RecyclerView with id recyclerView in the inflated
 * view, and clears that link on unbind.
 */
package com.lorromex.aijiyuan._activity._news._recommend;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class RecommendUserFragment_ViewBinding implements Unbinder {
    private RecommendUserFragment target;

    @UiThread
    public RecommendUserFragment_ViewBinding(RecommendUserFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or if it is not a RecyclerView, rather
        // than leaving rvFocus null.
        target.rvFocus = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvFocus'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RecommendUserFragment target = this.target;
        // Unbind is allowed only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFocus = null;
    }
}
