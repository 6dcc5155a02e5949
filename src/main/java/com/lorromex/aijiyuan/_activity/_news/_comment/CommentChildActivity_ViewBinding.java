/*
 * Binds CommentChildActivity's back icon and reply list fields to views looked up by id, and sends
 * taps on the reply box, scroll icon and back icon to the activity's onClick through debouncing
 * listeners. unbind clears the fields and listeners. A second call to unbind throws, because
 * target is already null.
 */
package com.lorromex.aijiyuan._activity._news._comment;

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
public class CommentChildActivity_ViewBinding implements Unbinder {
  private CommentChildActivity target;

  private View tvCommentView;

  private View ivCommentView;

  private View ivBackView;

  @UiThread
  public CommentChildActivity_ViewBinding(final CommentChildActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup fails with the quoted field description if the view is missing or of the
    // wrong type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvComment'", RecyclerView.class);
    // Each clickable view is kept in a field so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment, "method 'onClick'");
    ivCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back1, "method 'onClick'");
    ivBackView = view;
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
    CommentChildActivity target = this.target;
    // Target is set to null just after this check, which makes a repeated unbind detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rvComment = null;

    // Clearing the listeners drops the anonymous classes' references to the activity.
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    ivCommentView.setOnClickListener(null);
    ivCommentView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
