/*
 * Links SceneChatFragment's annotated fields to views in its layout and routes clicks on the
 * comment label to onClick. unbind undoes both links.
 */
package com.lorromex.aijiyuan._activity._live._scene._details._chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class SceneChatFragment_ViewBinding implements Unbinder {
  private SceneChatFragment target;

  private View viewTvComment;

  @UiThread
  public SceneChatFragment_ViewBinding(final SceneChatFragment target, View source) {
    this.target = target;

    View view;
    // If the layout has no view with this id, findRequired throws, and the field name is included
    // in the message.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    // The clicked view is kept so that unbind can remove its listener.
    viewTvComment = view;
    // A debouncing listener drops extra clicks that arrive in quick succession, so a double tap
    // opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneChatFragment target = this.target;
    // The first call nulls target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.tvComment = null;

    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
  }
}
