/*
 * Butterknife binding for PlaybillFragment: the constructor finds the required RecyclerView by id
 * and stores it in the fragment, and unbind clears that field and the target reference.
 */
package com.lorromex.aijiyuan._activity._live._tv._details._playbill;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class PlaybillFragment_ViewBinding implements Unbinder {
  private PlaybillFragment target;

  @UiThread
  public PlaybillFragment_ViewBinding(PlaybillFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaybillFragment target = this.target;
    // Clearing target before the field makes a repeated unbind throw instead of silently running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
