/*
 * Connects SatisfactionActivity to its layout. The constructor finds the required rv_rank view in
 * the source and stores it in the activity's rvRank field, and unbind clears that field and drops
 * the stored target.
 */
package com.lorromex.aijiyuan._activity._politics._department._rank;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

/**
 * 满意度排行
 */
@ModuleAnnotation("APP")
public class SatisfactionActivity_ViewBinding implements Unbinder {
  private SatisfactionActivity target;

  @UiThread
  public SatisfactionActivity_ViewBinding(SatisfactionActivity target, View source) {
    this.target = target;

    target.rvRank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'rvRank'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SatisfactionActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRank = null;
  }
}
