/*
 * Butter Knife binding that finds the required RecyclerView by id, stores it in the fragment's
 * rvAtlas field, and clears that field again on unbind.
 */
package com.lorromex.aijiyuan._activity._atlas._type;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class AtlasTypeFragment_ViewBinding implements Unbinder {
  private AtlasTypeFragment target;

  @UiThread
  public AtlasTypeFragment_ViewBinding(AtlasTypeFragment target, View source) {
    this.target = target;

    target.rvAtlas = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvAtlas'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtlasTypeFragment target = this.target;
    // Unbinding a second time throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAtlas = null;
  }
}
