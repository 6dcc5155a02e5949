/*
 * Assigns CenterTeamActivity's two text views from the layout in the constructor, and unbind
 * clears them; a second unbind throws because target is already null.
 */
package com.lorromex.aijiyuan._activity._center;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class CenterTeamActivity_ViewBinding implements Unbinder {
  private CenterTeamActivity target;

  @UiThread
  public CenterTeamActivity_ViewBinding(CenterTeamActivity target, View source) {
    this.target = target;

    // Both views are required; a missing id or wrong type raises an error naming the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvTitle'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CenterTeamActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.tvDescribe = null;
  }
}
