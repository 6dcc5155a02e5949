/*
 * Wires BindTelActivity to its layout. The constructor looks up each required view in the source
 * tree and stores it in the activity's fields. It also attaches listeners that forward
 * checked-change events to onCheckChanged and clicks to onViewClicked. unbind undoes this: it
 * clears the activity's fields, detaches every listener and drops the held views, and it can be
 * called only once per binding.
 */
package com.lorromex.aijiyuan._activity._login._bind;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class BindTelActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private BindTelActivity target;

  /**
   * The views that received listeners are kept here so unbind can detach the listeners after the
   * activity's own fields have been cleared.
   */
  private View rbTelView;

  private View rbAccountView;

  private View tvGetCodeView;

  private View btBindTelView;

  private View tvFindPwdView;

  private View btLoginView;

  /**
   * Each lookup fails with an exception built from its description string if the id is missing
   * from the source tree, so the layout must contain every listed view.
   */
  @UiThread
  public BindTelActivity_ViewBinding(final BindTelActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rb_tel, "field 'rbTel' and method 'onCheckChanged'");
    target.rbTel = Utils.castView(view, R.id.rb_tel, "field 'rbTel'", RadioButton.class);
    rbTelView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        WsActionMonitor.onCheckedChangedEventEnter(this, "com.lorromex.aijiyuan._activity._login._bind.BindTelActivity_ViewBinding$1", p0, p1);
        target.onCheckChanged(p0, p1);
        WsActionMonitor.onCheckedChangedEventExit(this);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_account, "field 'rbAccount' and method 'onCheckChanged'");
    target.rbAccount = Utils.castView(view, R.id.rb_account, "field 'rbAccount'", RadioButton.class);
    rbAccountView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        WsActionMonitor.onCheckedChangedEventEnter(this, "com.lorromex.aijiyuan._activity._login._bind.BindTelActivity_ViewBinding$2", p0, p1);
        target.onCheckChanged(p0, p1);
        WsActionMonitor.onCheckedChangedEventExit(this);
      }
    });
    target.etBindMobile = Utils.findRequiredViewAsType(source, R.id.et_bind_mobile, "field 'etBindMobile'", EditText.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // The four clickable views use a debouncing listener that suppresses rapid repeat clicks, and
    // each forwards the clicked view to onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSetPwd = Utils.findRequiredViewAsType(source, R.id.et_set_pwd, "field 'etSetPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_bind_tel, "field 'btBindTel' and method 'onViewClicked'");
    target.btBindTel = Utils.castView(view, R.id.bt_bind_tel, "field 'btBindTel'", AppCompatButton.class);
    btBindTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etBindAccount = Utils.findRequiredViewAsType(source, R.id.et_bind_account, "field 'etBindAccount'", EditText.class);
    target.etBindPwd = Utils.findRequiredViewAsType(source, R.id.et_bind_pwd, "field 'etBindPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_find_pwd, "field 'tvFindPwd' and method 'onViewClicked'");
    target.tvFindPwd = Utils.castView(view, R.id.tv_find_pwd, "field 'tvFindPwd'", TextView.class);
    tvFindPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", AppCompatButton.class);
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two panels are stored as plain Views with no cast, since the activity only changes their
    // visibility.
    target.viewTel = Utils.findRequiredView(source, R.id.layout_bind_tel, "field 'viewTel'");
    target.viewAccount = Utils.findRequiredView(source, R.id.layout_bind_account, "field 'viewAccount'");
    target.llAuthCode = Utils.findRequiredViewAsType(source, R.id.ll_auth_code, "field 'llAuthCode'", LinearLayout.class);
  }

  /**
   * Calling this twice throws IllegalStateException, because the first call set target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    BindTelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbTel = null;
    target.rbAccount = null;
    target.etBindMobile = null;
    target.etAuthCode = null;
    target.tvGetCode = null;
    target.etSetPwd = null;
    target.btBindTel = null;
    target.etBindAccount = null;
    target.etBindPwd = null;
    target.tvFindPwd = null;
    target.btLogin = null;
    target.viewTel = null;
    target.viewAccount = null;
    target.llAuthCode = null;

    ((CompoundButton) rbTelView).setOnCheckedChangeListener(null);
    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the unbound activity.
    rbTelView = null;
    ((CompoundButton) rbAccountView).setOnCheckedChangeListener(null);
    rbAccountView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btBindTelView.setOnClickListener(null);
    btBindTelView = null;
    tvFindPwdView.setOnClickListener(null);
    tvFindPwdView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
  }
}
