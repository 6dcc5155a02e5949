/*
 * ButterKnife binder for ContentComChildActivity. Its constructor assigns the activity's ivBack
 * and rvComment fields from the view tree. It also finds the three clickable views and gives each
 * a DebouncingOnClickListener that forwards to the activity's onClick. It keeps the target and
 * those three views so that unbind can clear the fields and listeners. unbind works once; a second
 * call throws IllegalStateException.
 */
package com.lorromex.aijiyuan._activity._community._content._comment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class ContentComChildActivity_ViewBinding implements Unbinder {
    /**
     * A null target marks the bindings as already cleared, which is what unbind checks.
     */
    private ContentComChildActivity target;
    private View tvCommentView;
    private View ivCommentView;
    private View ivBackView;

    @UiThread
    public ContentComChildActivity_ViewBinding(final ContentComChildActivity contentComChildActivity, View view) {
        this.target = contentComChildActivity;
        // findRequiredViewAsType fails if the id is missing or the view has the wrong type, and
        // the description string is used in that error.
        contentComChildActivity.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        contentComChildActivity.rvComment = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'rvComment'", RecyclerView.class);
        View viewB = Utils.findRequiredView(view, R.id.tv_comment, "method 'onClick'");
        this.tvCommentView = viewB;
        // ButterKnife's debouncing listener ignores further clicks until the main thread runs the
        // re-enable it posts, so a fast double tap reaches onClick once.
        viewB.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                contentComChildActivity.onClick(view);
            }
        });
        View viewB2 = Utils.findRequiredView(view, R.id.iv_comment, "method 'onClick'");
        this.ivCommentView = viewB2;
        viewB2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                contentComChildActivity.onClick(view);
            }
        });
        View viewB3 = Utils.findRequiredView(view, R.id.iv_back1, "method 'onClick'");
        this.ivBackView = viewB3;
        viewB3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                contentComChildActivity.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContentComChildActivity contentComChildActivity = this.target;
        // Clearing target first means any later call falls through to the exception.
        if (contentComChildActivity != null) {
            this.target = null;
            contentComChildActivity.ivBack = null;
            contentComChildActivity.rvComment = null;
            // Listeners are detached before the references are dropped, so the views no longer
            // hold the activity through these closures.
            this.tvCommentView.setOnClickListener(null);
            this.tvCommentView = null;
            this.ivCommentView.setOnClickListener(null);
            this.ivCommentView = null;
            this.ivBackView.setOnClickListener(null);
            this.ivBackView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
