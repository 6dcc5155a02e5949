/*
 * Connects the save and back buttons found in the source view to the target activity's onDone and
 * onBack handlers, keeping both views so that unbind can later detach them. Call unbind only once;
 * a second call throws.
 */
package com.lorromex.aijiyuan._activity._video._record._compose;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class VideoTrimActivity_ViewBinding implements Unbinder {
  private VideoTrimActivity target;

  private View viewSaveButton;

  private View viewBackButton;

  @UiThread
  public VideoTrimActivity_ViewBinding(final VideoTrimActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws if the id is absent, and the description names the
    // bound method in that error.
    view = Utils.findRequiredView(source, R.id.save_button, "method 'onDone'");
    viewSaveButton = view;
    // The debouncing listener ignores rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDone(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBack'");
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener stops the view referencing the activity through the anonymous handler.
    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
  }
}
