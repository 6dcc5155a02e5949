/*
 * Connects GoodsDetailActivity's view fields to views found by id in a source view, checking each
 * type. Clicks on the exchange, subtract and add views are routed to the activity's onClick. Those
 * three clickable views are also kept here so unbind can detach their listeners. unbind then
 * clears every field and may run only once per binding.
 */
package com.lorromex.aijiyuan._activity._shop._detail;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;
import com.youth.banner.Banner;

@ModuleAnnotation("APP")
public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, which is how a second unbind is detected.
   */
  private GoodsDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener later; the same holds for the two fields
   * below.
   */
  private View convertView;

  private View subtractView;

  private View addView;

  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // A view missing from the source makes the lookup fail with the given description in its
    // message.
    view = Utils.findRequiredView(source, R.id.tv_convert, "field 'tvConvert' and method 'onClick'");
    target.tvConvert = Utils.castView(view, R.id.tv_convert, "field 'tvConvert'", TextView.class);
    convertView = view;
    // The debouncing listener drops repeat clicks that arrive too close together, so a quick
    // double tap sends one exchange check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These calls find and cast in one step, for views that take no click handler.
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvGoodsRest = Utils.findRequiredViewAsType(source, R.id.tv_goods_rest, "field 'tvGoodsRest'", TextView.class);
    target.tvGoodsSponsor = Utils.findRequiredViewAsType(source, R.id.tv_goods_sponsor, "field 'tvGoodsSponsor'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.webView = Utils.findRequiredViewAsType(source, com.umeng.R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_subtract, "field 'tvSubtract' and method 'onClick'");
    target.tvSubtract = Utils.castView(view, R.id.tv_subtract, "field 'tvSubtract'", TextView.class);
    subtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // Calling unbind a second time throws here rather than touching fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to these views after
    // unbinding.
    target.tvConvert = null;
    target.tvGoodsName = null;
    target.tvGoodsPrice = null;
    target.tvGoodsRest = null;
    target.tvGoodsSponsor = null;
    target.ivBack = null;
    target.banner = null;
    target.webView = null;
    target.tvSubtract = null;
    target.tvNum = null;
    target.tvAdd = null;

    // Each listener is removed before its view reference is dropped, since the listener holds the
    // activity.
    convertView.setOnClickListener(null);
    convertView = null;
    subtractView.setOnClickListener(null);
    subtractView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
