/*
 * Connects TaskInviteActivity to its layout. The constructor finds the recycler view and the
 * submit button in the source view and wires the button to onClick; unbind undoes both. Unbind may
 * run only once, because a second call finds target null and throws IllegalStateException.
 */
package com.lorromex.aijiyuan._activity._center._details._invite;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class TaskInviteActivity_ViewBinding implements Unbinder {
    private TaskInviteActivity target;

    private View submitView;

    @UiThread
    public TaskInviteActivity_ViewBinding(final TaskInviteActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups throw if the ID is absent from the source view, so both views
        // must exist in the activity's layout.
        target.rvInvite = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvInvite'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        submitView = view;
        // DebouncingOnClickListener ignores a click that comes right after another one, so a fast
        // double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskInviteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvInvite = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
