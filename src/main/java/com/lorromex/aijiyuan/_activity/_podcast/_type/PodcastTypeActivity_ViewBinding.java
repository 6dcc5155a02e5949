/*
 * Wires the activity's recycler view from the inflated layout and clears it again on unbind; the
 * lookup fails if the layout has no view with that id.
 */
package com.lorromex.aijiyuan._activity._podcast._type;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class PodcastTypeActivity_ViewBinding implements Unbinder {
  private PodcastTypeActivity target;

  @UiThread
  public PodcastTypeActivity_ViewBinding(PodcastTypeActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastTypeActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call before the field is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
