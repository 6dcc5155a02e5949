/*
 * Connects ShortVideoFragment to its inflated view. The constructor fills the recyclerView field
 * and sends iv_publish clicks through a debouncing listener to onClick; unbind undoes both and can
 * run only once.
 */
package com.lorromex.aijiyuan._activity._video._all;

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
public class ShortVideoFragment_ViewBinding implements Unbinder {
  private ShortVideoFragment target;

  private View publishView;

  @UiThread
  public ShortVideoFragment_ViewBinding(final ShortVideoFragment target, View source) {
    this.target = target;

    // Throws an exception naming the field if the view is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    publishView = Utils.findRequiredView(source, R.id.iv_publish, "method 'onClick'");
    publishView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortVideoFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Clearing the listener drops its reference to the fragment.
    publishView.setOnClickListener(null);
    publishView = null;
  }
}
