/*
 * Connects ProvinceNewsFragment's recyclerView field to the RecyclerView found under the given
 * root, and unbind clears it again. The lookup throws if the id is absent, and unbind throws if
 * the bindings were already cleared.
 */
package com.lorromex.aijiyuan._fragment._province;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class ProvinceNewsFragment_ViewBinding implements Unbinder {
  private ProvinceNewsFragment target;

  @UiThread
  public ProvinceNewsFragment_ViewBinding(ProvinceNewsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProvinceNewsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the field makes any later unbind call throw.
    this.target = null;

    target.recyclerView = null;
  }
}
