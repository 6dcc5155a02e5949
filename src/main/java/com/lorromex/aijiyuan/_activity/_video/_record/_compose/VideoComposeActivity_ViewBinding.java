/*
 * Binds the compose screen's right-hand toolbar text view into the activity's tvRight field and
 * sends its clicks, debounced, to the activity's onClick. unbind clears that field, removes the
 * listener and drops the view reference, and it throws if it has already run.
 */
package com.lorromex.aijiyuan._activity._video._record._compose;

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
public class VideoComposeActivity_ViewBinding implements Unbinder {
  private VideoComposeActivity target;

  private View viewTvRight;

  @UiThread
  public VideoComposeActivity_ViewBinding(final VideoComposeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    // castView throws if the view found for this id is not a TextView.
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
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
    // A local copy is kept so the field can be cleared first and the activity's tvRight can still
    // be reset afterwards.
    VideoComposeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;

    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
