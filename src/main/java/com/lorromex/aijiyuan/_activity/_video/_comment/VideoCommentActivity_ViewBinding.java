/*
 * Connects VideoCommentActivity's back icon and RecyclerView fields to its layout and sends clicks
 * on tv_comment, iv_comment and iv_back1 to the activity's onClick through debounced listeners.
 * Each view is required: a missing id or wrong type fails with the field or method name in the
 * message. The three clickable views are kept so unbind can remove their listeners. unbind also
 * nulls the target's fields and throws if called again after target was cleared.
 */
package com.lorromex.aijiyuan._activity._video._comment;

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
public class VideoCommentActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind turns a second call into an IllegalStateException.
   */
  private VideoCommentActivity target;

  private View viewComment;
  private View viewCommentIcon;
  private View viewBack;

  @UiThread
  public VideoCommentActivity_ViewBinding(final VideoCommentActivity target, View source) {
    this.target = target;
    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvComment'", RecyclerView.class);
    // These three views have click handlers but no fields, so they are kept only here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment, "method 'onClick'");
    viewCommentIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back1, "method 'onClick'");
    viewBack = view;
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
    VideoCommentActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so a repeated unbind fails at the check above instead of touching
    // already-cleared views.
    this.target = null;

    target.ivBack = null;
    target.rvComment = null;

    viewComment.setOnClickListener(null);
    viewComment = null;
    viewCommentIcon.setOnClickListener(null);
    viewCommentIcon = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
