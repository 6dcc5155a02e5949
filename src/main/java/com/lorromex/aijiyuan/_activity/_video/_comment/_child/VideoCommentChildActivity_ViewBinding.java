/*
 * Wires the activity's fields and its click handler to views found in the inflated layout, and
 * undoes that wiring in unbind. The constructor requires both field views by id. It attaches a
 * debouncing listener to three clickable views, all forwarding to target.onClick, and keeps each
 * of them so unbind can detach it. unbind clears the target first, so a second call throws instead
 * of running twice.
 */
package com.lorromex.aijiyuan._activity._video._comment._child;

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
public class VideoCommentChildActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; unbind also uses that null as its already-cleared check.
   */
  private VideoCommentChildActivity target;

  private View tvCommentView;

  private View ivCommentView;

  private View ivBack1View;

  @UiThread
  public VideoCommentChildActivity_ViewBinding(final VideoCommentChildActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted text names the member in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvComment'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
    tvCommentView = view;
    // The debouncing listener filters out rapid repeat clicks before target.onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment, "method 'onClick'");
    ivCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back1, "method 'onClick'");
    ivBack1View = view;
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
    VideoCommentChildActivity target = this.target;
    // A second unbind fails fast here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rvComment = null;

    // Removing the listeners drops the anonymous listeners that hold the activity, so the views no
    // longer point back to it.
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    ivCommentView.setOnClickListener(null);
    ivCommentView = null;
    ivBack1View.setOnClickListener(null);
    ivBack1View = null;
  }
}
