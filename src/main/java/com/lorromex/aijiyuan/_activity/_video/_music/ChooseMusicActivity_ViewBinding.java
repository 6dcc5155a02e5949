/*
 * Connects ChooseMusicActivity's tvUnuse and rvMusic fields to views found under the source view,
 * and sends clicks on tv_right to target.onClick through a debouncing listener. unbind undoes
 * this: it nulls both fields and detaches the listener. Because target is nulled on the first
 * unbind, a second call throws IllegalStateException.
 */
package com.lorromex.aijiyuan._activity._video._music;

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
public class ChooseMusicActivity_ViewBinding implements Unbinder {
  private ChooseMusicActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view.
   */
  private View viewTvRight;

  @UiThread
  public ChooseMusicActivity_ViewBinding(final ChooseMusicActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvUnuse' and method 'onClick'");
    target.tvUnuse = Utils.castView(view, R.id.tv_right, "field 'tvUnuse'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvMusic = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvMusic'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMusicActivity target = this.target;
    // Guard against a double unbind; target is the marker for whether the bindings are still live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUnuse = null;
    target.rvMusic = null;

    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
