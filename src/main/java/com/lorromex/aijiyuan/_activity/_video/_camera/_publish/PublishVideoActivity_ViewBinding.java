/*
 * Connects PublishVideoActivity's fields to views in its layout and sends clicks on the
 * choose-cover text and the publish button to the activity's onClick. The constructor finds each
 * required view by id and casts it, failing with the field name in the message if a view is
 * missing or of the wrong type. Both listeners are debounced. unbind clears the target's view
 * fields and both listeners, and a second call throws because target is already null.
 */
package com.lorromex.aijiyuan._activity._video._camera._publish;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class PublishVideoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check in unbind turns a repeated call into an
   * IllegalStateException.
   */
  private PublishVideoActivity target;

  private View viewChooseCover;
  private View viewPublish;

  @UiThread
  public PublishVideoActivity_ViewBinding(final PublishVideoActivity target, View source) {
    this.target = target;
    View view;
    target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.jzvdStd, "field 'jzvdStd'", JzvdStd.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // tv_choose_cover backs both a field and the click method, so it is found once, cast for the
    // field, and kept for removing its listener later.
    view = Utils.findRequiredView(source, R.id.tv_choose_cover, "field 'tvChooseCover' and method 'onClick'");
    target.tvChooseCover = Utils.castView(view, R.id.tv_choose_cover, "field 'tvChooseCover'", TextView.class);
    viewChooseCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbSave = Utils.findRequiredViewAsType(source, R.id.cb_save, "field 'cbSave'", CheckBox.class);
    // bt_publish has no field, only the click handler, so the view is kept only in viewPublish.
    view = Utils.findRequiredView(source, R.id.bt_publish, "method 'onClick'");
    viewPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishVideoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the views, so any later unbind call fails at the check above.
    this.target = null;

    target.jzvdStd = null;
    target.etContent = null;
    target.tvChooseCover = null;
    target.cbSave = null;

    viewChooseCover.setOnClickListener(null);
    viewChooseCover = null;
    viewPublish.setOnClickListener(null);
    viewPublish = null;
  }
}
