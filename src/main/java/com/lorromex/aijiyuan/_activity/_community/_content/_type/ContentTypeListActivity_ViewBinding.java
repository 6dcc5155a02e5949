/*
 * Looks up the activity's required RecyclerView by id and assigns it to the field. unbind nulls
 * that field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.lorromex.aijiyuan._activity._community._content._type;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

/**
 * 类型列表
 */
@ModuleAnnotation("APP")
public class ContentTypeListActivity_ViewBinding implements Unbinder {
  private ContentTypeListActivity target;

  @UiThread
  public ContentTypeListActivity_ViewBinding(ContentTypeListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentTypeListActivity target = this.target;
    // The target is cleared before the field is nulled, so this check is what catches a repeated
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
