/*
 * Finds rvDepartment in the given view by id and stores it in PoliticsDepartmentFragment, failing
 * if the view is missing or isn't a RecyclerView; unbind sets that field back to null.
 */
package com.lorromex.aijiyuan._activity._politics._department;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class PoliticsDepartmentFragment_ViewBinding implements Unbinder {
  private PoliticsDepartmentFragment target;

  @UiThread
  public PoliticsDepartmentFragment_ViewBinding(PoliticsDepartmentFragment target, View source) {
    this.target = target;

    target.rvDepartment = Utils.findRequiredViewAsType(source, R.id.rv_department, "field 'rvDepartment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoliticsDepartmentFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDepartment = null;
  }
}
