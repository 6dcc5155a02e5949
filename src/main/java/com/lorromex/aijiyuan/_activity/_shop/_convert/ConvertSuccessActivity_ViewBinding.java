/*
 * Binds the back-to-shop button and the message text, and routes taps on the button to onClick
 * through a debouncing listener. unbind clears both fields and the listener, and may run only
 * once.
 */
package com.lorromex.aijiyuan._activity._shop._convert;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class ConvertSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also records whether unbinding has already happened.
   */
  private ConvertSuccessActivity target;

  /**
   * The button is kept separately so unbind can detach its listener.
   */
  private View tvBackShopView;

  @UiThread
  public ConvertSuccessActivity_ViewBinding(ConvertSuccessActivity target, View viewSource) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the description names the field and
    // the click method.
    view = Utils.findRequiredView(viewSource, R.id.tv_back_shop, "field 'tvBackShop' and method 'onClick'");
    target.tvBackShop = Utils.castView(view, R.id.tv_back_shop, "field 'tvBackShop'", TextView.class);
    tvBackShopView = view;
    // Debouncing stops a quick double tap from running the finish logic twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGetMessage = Utils.findRequiredViewAsType(viewSource, R.id.tv_get_message, "field 'tvGetMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConvertSuccessActivity target = this.target;
    // A second unbind call fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBackShop = null;
    target.tvGetMessage = null;

    tvBackShopView.setOnClickListener(null);
    tvBackShopView = null;
  }
}
