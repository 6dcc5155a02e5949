/*
 * Binds the comment RecyclerView of a TaskCommentFragment from its root view and releases it
 * through Unbinder; unbind may run once per binding.
 */
package com.lorromex.aijiyuan._activity._center._details;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class TaskCommentFragment_ViewBinding implements Unbinder {
  private TaskCommentFragment target;

  @UiThread
  public TaskCommentFragment_ViewBinding(TaskCommentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when rv_comment is missing or is not a RecyclerView, naming the
    // field in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCommentFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
