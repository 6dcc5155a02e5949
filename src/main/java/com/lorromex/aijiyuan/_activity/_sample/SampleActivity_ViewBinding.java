/*
 * A binding for SampleActivity that binds nothing. Both constructors and unbind have empty bodies,
 * and the deprecated View constructor only forwards the view's Context.
 */
package com.lorromex.aijiyuan._activity._sample;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("APP")
public class SampleActivity_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public SampleActivity_ViewBinding(SampleActivity target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public SampleActivity_ViewBinding(SampleActivity target, Context context) {
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
