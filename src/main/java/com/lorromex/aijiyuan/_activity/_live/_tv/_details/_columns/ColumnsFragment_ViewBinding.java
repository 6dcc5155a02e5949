/*
 * Butterknife binding for ColumnsFragment: the constructor looks up the WebView in the inflated
 * view and assigns it to the fragment's field, and unbind drops that field and the target
 * reference again.
 */
package com.lorromex.aijiyuan._activity._live._tv._details._columns;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xsrm.news.mianchi.R;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("APP")
public class ColumnsFragment_ViewBinding implements Unbinder {
  private ColumnsFragment target;

  @UiThread
  public ColumnsFragment_ViewBinding(ColumnsFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnsFragment target = this.target;
    // A second unbind finds target already null and throws, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
