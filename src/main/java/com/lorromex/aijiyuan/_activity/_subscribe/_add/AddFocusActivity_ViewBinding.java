/*
 * Connects AddFocusActivity's two RecyclerView fields to views inside a given root view, and
 * clears them again. The constructor looks up rv_focus and rv_type with findRequiredViewAsType,
 * which fails when a view is missing or is not a RecyclerView. unbind nulls both fields and its
 * own target reference, so a second unbind throws IllegalStateException.
 */
package com.lorromex.aijiyuan._activity._subscribe._add;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class AddFocusActivity_ViewBinding implements Unbinder {
    private AddFocusActivity target;

    @UiThread
    public AddFocusActivity_ViewBinding(AddFocusActivity target, View source) {
        this.target = target;
        target.rvFocus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_focus, "field 'rvFocus'", RecyclerView.class);
        target.rvType = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddFocusActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rvFocus = null;
            target.rvType = null;
        }
    }
}
