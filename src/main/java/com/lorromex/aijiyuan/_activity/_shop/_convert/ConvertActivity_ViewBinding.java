/*
 * Binds the confirmation screen's 13 views by id. Three of them, the address row, the no-address
 * row and the convert button, get debounced click listeners that all call onViewClicked, which
 * tells them apart by view id. unbind clears every field and listener, and may run only once.
 */
package com.lorromex.aijiyuan._activity._shop._convert;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class ConvertActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also records whether unbinding has already happened.
   */
  private ConvertActivity target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners after the
   * activity's fields are cleared.
   */
  private View rlAddressView;

  private View rlNoAddressView;

  private View tvConvertView;

  @UiThread
  public ConvertActivity_ViewBinding(ConvertActivity target, View viewSource) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the description names both the
    // field and the click method that needed it.
    view = Utils.findRequiredView(viewSource, R.id.rl_address, "field 'rlAddress' and method 'onViewClicked'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    rlAddressView = view;
    // Each listener forwards to the same onViewClicked, which switches on getId. A new clickable
    // id must also be added to that switch, or the tap falls into its default case and does
    // nothing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back image is bound, but no listener is attached to it here.
    target.ivBack = Utils.findRequiredViewAsType(viewSource, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvNoAddress = Utils.findRequiredViewAsType(viewSource, R.id.tv_no_address, "field 'tvNoAddress'", TextView.class);
    view = Utils.findRequiredView(viewSource, R.id.rl_no_address, "field 'rlNoAddress' and method 'onViewClicked'");
    target.rlNoAddress = Utils.castView(view, R.id.rl_no_address, "field 'rlNoAddress'", RelativeLayout.class);
    rlNoAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(viewSource, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(viewSource, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(viewSource, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvMailNum = Utils.findRequiredViewAsType(viewSource, R.id.tv_mail_num, "field 'tvMailNum'", TextView.class);
    target.ivGoods = Utils.findRequiredViewAsType(viewSource, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(viewSource, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(viewSource, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.rlGood = Utils.findRequiredViewAsType(viewSource, R.id.rl_good, "field 'rlGood'", RelativeLayout.class);
    // Debouncing matters most on the convert button, because a second quick tap would otherwise
    // call submitOrder twice.
    view = Utils.findRequiredView(viewSource, R.id.tv_convert, "field 'tvConvert' and method 'onViewClicked'");
    target.tvConvert = Utils.castView(view, R.id.tv_convert, "field 'tvConvert'", TextView.class);
    tvConvertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConvertActivity target = this.target;
    // A second unbind call fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so the activity holds no view references after unbinding.
    target.rlAddress = null;
    target.ivBack = null;
    target.tvNoAddress = null;
    target.rlNoAddress = null;
    target.tvName = null;
    target.tvTel = null;
    target.tvAddress = null;
    target.tvMailNum = null;
    target.ivGoods = null;
    target.tvGoodsName = null;
    target.tvGoodsPrice = null;
    target.rlGood = null;
    target.tvConvert = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the activity.
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    rlNoAddressView.setOnClickListener(null);
    rlNoAddressView = null;
    tvConvertView.setOnClickListener(null);
    tvConvertView = null;
  }
}
