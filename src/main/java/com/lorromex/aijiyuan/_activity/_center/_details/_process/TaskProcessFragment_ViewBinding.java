/*
 * Binds a TaskProcessFragment's views from a root view. It finds the process list and the upload
 * text view, stores them in the fragment's fields, and sends clicks on the upload view to the
 * fragment's onClick. unbind reverses this by clearing those fields and the listener, and it can
 * run only once per binding.
 */
package com.lorromex.aijiyuan._activity._center._details._process;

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
public class TaskProcessFragment_ViewBinding implements Unbinder {
  private TaskProcessFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view that received it.
   */
  private View uploadProcessView;

  @UiThread
  public TaskProcessFragment_ViewBinding(final TaskProcessFragment target, View source) {
    this.target = target;

    View view;
    target.rvProcess = Utils.findRequiredViewAsType(source, R.id.rv_process, "field 'rvProcess'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_upload_process, "field 'tvUploadProcess' and method 'onClick'");
    target.tvUploadProcess = Utils.castView(view, R.id.tv_upload_process, "field 'tvUploadProcess'", TextView.class);
    uploadProcessView = view;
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
    TaskProcessFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProcess = null;
    target.tvUploadProcess = null;

    uploadProcessView.setOnClickListener(null);
    uploadProcessView = null;
  }
}
