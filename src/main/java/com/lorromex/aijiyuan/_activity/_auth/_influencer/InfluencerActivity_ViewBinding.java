/*
 * Binds the influencer application screen. The constructor looks up each required view in source
 * and stores it in the matching InfluencerActivity field. It gives the avatar, both ID images and
 * the apply text a debouncing click listener that calls target.onViewClicked. unbind reverses this
 * exactly once, nulling the eleven fields and removing the four listeners through views saved in
 * this object's own fields.
 */
package com.lorromex.aijiyuan._activity._auth._influencer;

import android.view.View;
import android.widget.EditText;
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
public class InfluencerActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here makes a second unbind throw.
   */
  private InfluencerActivity target;

  /**
   * Saved only so unbind can remove this view's listener; idView, idBackView and applyView serve
   * the same purpose.
   */
  private View avatarView;

  private View idView;

  private View idBackView;

  private View applyView;

  @UiThread
  public InfluencerActivity_ViewBinding(final InfluencerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView then throws if the view is not an
    // ImageView; each error names the field.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    avatarView = view;
    // The anonymous listener holds target, so leaving it attached would keep the activity
    // reachable from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etApplyTel = Utils.findRequiredViewAsType(source, R.id.et_apply_tel, "field 'etApplyTel'", EditText.class);
    target.etApplyField = Utils.findRequiredViewAsType(source, R.id.et_apply_field, "field 'etApplyField'", EditText.class);
    target.etApplyName = Utils.findRequiredViewAsType(source, R.id.et_apply_name, "field 'etApplyName'", EditText.class);
    // The layout id et_idcrad feeds the field etIdcard.
    target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcrad, "field 'etIdcard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_id, "field 'tvId' and method 'onViewClicked'");
    // tvId and tvIdback are bound as ImageView, matching their declared type in the activity.
    target.tvId = Utils.castView(view, R.id.tv_id, "field 'tvId'", ImageView.class);
    idView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_idback, "field 'tvIdback' and method 'onViewClicked'");
    target.tvIdback = Utils.castView(view, R.id.tv_idback, "field 'tvIdback'", ImageView.class);
    idBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onViewClicked'");
    target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", TextView.class);
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    // ivBack is bound but gets no listener here, and onViewClicked has no case for it.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfluencerActivity target = this.target;
    // Fails fast if unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.etApplyTel = null;
    target.etApplyField = null;
    target.etApplyName = null;
    target.etIdcard = null;
    target.tvId = null;
    target.tvIdback = null;
    target.tvApply = null;
    target.rlHead = null;
    target.ivBack = null;
    target.tvReason = null;

    // These fields are all set by the constructor and read here only once, since the guard above
    // stops a second pass.
    avatarView.setOnClickListener(null);
    avatarView = null;
    idView.setOnClickListener(null);
    idView = null;
    idBackView.setOnClickListener(null);
    idBackView = null;
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
