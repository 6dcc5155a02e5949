/*
 * Links SpecialAreaActivity's rvNews field to the layout's recyclerView when the activity is
 * bound, and clears it on unbind. The constructor does the required lookup, and unbind drops both
 * the target and the field.
 */
package com.lorromex.aijiyuan._activity._news._area;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class SpecialAreaActivity_ViewBinding implements Unbinder {
  private SpecialAreaActivity target;

  @UiThread
  public SpecialAreaActivity_ViewBinding(SpecialAreaActivity target, View source) {
    this.target = target;

    target.rvNews = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvNews'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialAreaActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNews = null;
  }
}
