/*
 * Binds the detail screen's RecyclerView and sends clicks on the bottom comment view to the
 * activity's onClick, then undoes both on unbind.
 */
package com.lorromex.aijiyuan._activity._community._askbar._Details;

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
public class AskBarDetailsActivity_ViewBinding implements Unbinder {
    private AskBarDetailsActivity target;

    private View commentView;

    @UiThread
    public AskBarDetailsActivity_ViewBinding(AskBarDetailsActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // source is reused for the comment view, so the RecyclerView lookup above must come before
        // this reassignment.
        source = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
        this.commentView = source;
        // ButterKnife's debouncing listener ignores further clicks that arrive before it
        // re-enables itself, and it then forwards the click to the activity.
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AskBarDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        // Removing the listener means the comment view no longer holds a reference to the activity
        // after unbind.
        this.commentView.setOnClickListener(null);
        this.commentView = null;
    }
}
