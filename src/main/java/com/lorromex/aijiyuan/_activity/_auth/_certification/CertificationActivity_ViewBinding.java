/*
 * Binds the certification screen. The constructor looks up each required view in source and stores
 * it in a field of the target activity. It also gives the three ID-card images and the commit text
 * debouncing click listeners, all forwarding to target.onViewClicked. unbind undoes this exactly
 * once: it nulls the activity's fields and removes the listeners. The clickable views are kept in
 * this object's own fields so they can still be reached after the activity's fields are cleared.
 */
package com.lorromex.aijiyuan._activity._auth._certification;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class CertificationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private CertificationActivity target;

  /**
   * Kept only so unbind can detach this view's listener; the three view fields below serve the
   * same purpose.
   */
  private View idCardPositiveView;

  private View idCardNegativeView;

  private View idCardHandView;

  private View commitView;

  @UiThread
  public CertificationActivity_ViewBinding(final CertificationActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view is not an EditText; the quoted text
    // names the field in that error.
    target.etApplyName = Utils.findRequiredViewAsType(source, R.id.et_apply_name, "field 'etApplyName'", EditText.class);
    target.etIdcrad = Utils.findRequiredViewAsType(source, R.id.et_idcrad, "field 'etIdcrad'", EditText.class);
    // Looked up once as a plain View so the same reference serves the typed field, the listener
    // and the saved view.
    view = Utils.findRequiredView(source, R.id.iv_idCardPositive, "field 'ivIdCardPositive' and method 'onViewClicked'");
    target.ivIdCardPositive = Utils.castView(view, R.id.iv_idCardPositive, "field 'ivIdCardPositive'", ImageView.class);
    idCardPositiveView = view;
    // The anonymous listener captures target, which is why unbind must remove it rather than only
    // null the fields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All four listeners call the same method; the activity tells them apart by the clicked
        // view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idCardNegative, "field 'ivIdCardNegative' and method 'onViewClicked'");
    target.ivIdCardNegative = Utils.castView(view, R.id.iv_idCardNegative, "field 'ivIdCardNegative'", ImageView.class);
    idCardNegativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idCardHand, "field 'ivIdCardHand' and method 'onViewClicked'");
    target.ivIdCardHand = Utils.castView(view, R.id.iv_idCardHand, "field 'ivIdCardHand'", ImageView.class);
    idCardHandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationActivity target = this.target;
    // Enforces single use: calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etApplyName = null;
    target.etIdcrad = null;
    target.ivIdCardPositive = null;
    target.ivIdCardNegative = null;
    target.ivIdCardHand = null;
    target.tvCommit = null;
    target.tvReason = null;

    idCardPositiveView.setOnClickListener(null);
    idCardPositiveView = null;
    idCardNegativeView.setOnClickListener(null);
    idCardNegativeView = null;
    idCardHandView.setOnClickListener(null);
    idCardHandView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
