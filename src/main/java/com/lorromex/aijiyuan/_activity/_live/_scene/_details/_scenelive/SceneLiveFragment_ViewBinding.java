/*
 * Links SceneLiveFragment's rvMessage field to the RecyclerView in its layout, and clears that
 * link on unbind.
 */
package com.lorromex.aijiyuan._activity._live._scene._details._scenelive;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class SceneLiveFragment_ViewBinding implements Unbinder {
  private SceneLiveFragment target;

  @UiThread
  public SceneLiveFragment_ViewBinding(SceneLiveFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a RecyclerView.
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneLiveFragment target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMessage = null;
  }
}
