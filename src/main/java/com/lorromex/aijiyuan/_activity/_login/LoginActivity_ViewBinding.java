/*
 * Connects LoginActivity to its inflated layout. The constructor looks up each required view by
 * id, stores it in the activity's fields, and attaches tab and click listeners that forward to the
 * activity. Every lookup goes through Utils.findRequired..., so a missing id or a wrong view type
 * fails at bind time, and the message names the quoted field or method. After unbind, the
 * activity's view fields are null and no listener calls back into it.
 */
package com.lorromex.aijiyuan._activity._login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

/**
 * Binds LoginActivity's annotated fields, its tab switch and its click handler to the layout.
 * unbind reverses both.
 */
@ModuleAnnotation("APP")
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here marks the binding as cleared.
   */
  private LoginActivity target;

  /** The views with a listener, kept so unbind can clear it; tab buttons first. */
  private View[] checkViews;

  /**
   * The seven click targets, in clickIds order, kept so unbind can clear them.
   */
  private View[] clickViews;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // The binding writes the activity's fields directly, so those fields cannot be private.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.viewLogin = Utils.findRequiredView(source, R.id.viewLogin, "field 'viewLogin'");
    target.viewRegister = Utils.findRequiredView(source, R.id.viewRegister, "field 'viewRegister'");
    target.etLoginMobile = Utils.findRequiredViewAsType(source, R.id.etLoginMobile, "field 'etLoginMobile'", EditText.class);
    target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.etLoginPwd, "field 'etLoginPwd'", EditText.class);
    target.etRegisterMobile = Utils.findRequiredViewAsType(source, R.id.etRegisterMobile, "field 'etRegisterMobile'", EditText.class);
    target.llAuthCode = Utils.findRequiredViewAsType(source, R.id.ll_auth_code, "field 'llAuthCode'", LinearLayout.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.etAuthCode, "field 'etAuthCode'", EditText.class);
    // tv_get_code and tv_find_pwd are both stored as fields and also get the click listener below,
    // which is why their descriptions name both a field and a method.
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'", TextView.class);
    target.etRegisterPwd = Utils.findRequiredViewAsType(source, R.id.etRegisterPwd, "field 'etRegisterPwd'", EditText.class);
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.etInviteCode, "field 'etInviteCode'", EditText.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    target.tvFindPwd = Utils.findRequiredViewAsType(source, R.id.tv_find_pwd, "field 'tvFindPwd' and method 'onClick'", TextView.class);

    // Both tab buttons forward to onCheckChanged, which tells them apart by view id.
    checkViews = new View[]{Utils.findRequiredView(source, R.id.rb_login, "method 'onCheckChanged'"),
        Utils.findRequiredView(source, R.id.rb_register, "method 'onCheckChanged'")};
    // The cast works because rb_login and rb_register are compound buttons; any other view type
    // there would throw ClassCastException.
    for (View view : checkViews) {
      ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckChanged(p0, p1);
        }
      });
    }
    // DebouncingOnClickListener drops rapid repeat taps before they reach onClick.
    int[] clickIds = {R.id.bt_login, R.id.tv_get_code, R.id.bt_register, R.id.iv_wechat, R.id.iv_qq, R.id.iv_weibo, R.id.tv_find_pwd};
    // Sized from clickIds, so adding an id there is enough for it to be bound here and cleared in
    // unbind.
    clickViews = new View[clickIds.length];
    for (int i = 0; i < clickIds.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, clickIds[i], "method 'onClick'");
      // All seven views share onClick, which has to tell them apart by the view passed in.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the field is nulled, so the rest of unbind can still clear the
    // activity's views.
    LoginActivity target = this.target;
    // unbind may run once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the views.
    target.radioGroup = null;
    target.viewLogin = null;
    target.viewRegister = null;
    target.etLoginMobile = null;
    target.etLoginPwd = null;
    target.etRegisterMobile = null;
    target.llAuthCode = null;
    target.etAuthCode = null;
    target.tvGetCode = null;
    target.etRegisterPwd = null;
    target.etInviteCode = null;
    target.cbAgreement = null;
    target.tvFindPwd = null;

    // Removing the listeners stops the views from holding the anonymous callbacks, which capture
    // the target.
    for (View view : checkViews) ((CompoundButton) view).setOnCheckedChangeListener(null);
    checkViews = null;
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews = null;
  }
}
