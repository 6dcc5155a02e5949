/*
 * Looks up the content text, photo list, video frame and video player of a TaskDetailsFragment
 * from its root view and assigns them to the fragment's fields; unbind nulls all four fields and
 * the stored target, after which a second unbind throws.
 */
package com.lorromex.aijiyuan._activity._center._details;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class TaskDetailsFragment_ViewBinding implements Unbinder {
  private TaskDetailsFragment target;

  @UiThread
  public TaskDetailsFragment_ViewBinding(TaskDetailsFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so a layout lacking
    // any of the four ids fails at construction.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.jzvdStd, "field 'jzvdStd'", JzvdStd.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.rvPhoto = null;
    target.frameLayout = null;
    target.jzvdStd = null;
  }
}
