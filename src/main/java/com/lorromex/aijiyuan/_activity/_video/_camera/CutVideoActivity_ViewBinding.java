/*
 * Binds CutVideoActivity's two text views from a root view and sends clicks on tv_over to the
 * activity's onCLick through a debouncing listener. The tv_over view is kept only in this binding
 * so unbind can detach its listener. unbind clears the target first, so a second call throws
 * IllegalStateException.
 */
package com.lorromex.aijiyuan._activity._video._camera;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class CutVideoActivity_ViewBinding implements Unbinder {
  private CutVideoActivity target;

  private View overView;

  @UiThread
  public CutVideoActivity_ViewBinding(CutVideoActivity target, View source) {
    this.target = target;

    View view;
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
    // The activity has no field for this view; the message names only the method, for the error
    // thrown if the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_over, "method 'onCLick'");
    overView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CutVideoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvDuration = null;
    target.tvRange = null;

    overView.setOnClickListener(null);
    overView = null;
  }
}
