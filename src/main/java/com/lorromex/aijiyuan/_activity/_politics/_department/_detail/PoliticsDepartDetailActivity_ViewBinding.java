/*
 * Binds the activity's annotated view fields to views found by id under the given root view, and
 * clears them again on unbind. The constructor fails when a required id is missing or its view is
 * not the declared type, and the error message names the field. unbind nulls every field so the
 * activity holds no view references after teardown, and it may run only once.
 */
package com.lorromex.aijiyuan._activity._politics._department._detail;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.widget.RoundImageView;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class PoliticsDepartDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind is detected.
   */
  private PoliticsDepartDetailActivity target;

  @UiThread
  public PoliticsDepartDetailActivity_ViewBinding(PoliticsDepartDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent under source or its view has another type, so
    // a layout change surfaces here instead of as a later null.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundImageView.class) ;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class) ;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class) ;
    target.tvAsk = Utils.findRequiredViewAsType(source, R.id.tv_ask, "field 'tvAsk'", TextView.class) ;
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class) ;
    target.ivAvatarAn = Utils.findRequiredViewAsType(source, R.id.iv_avatar_an, "field 'ivAvatarAn'", RoundImageView.class) ;
    target.tvNameAn = Utils.findRequiredViewAsType(source, R.id.tv_name_an, "field 'tvNameAn'", TextView.class) ;
    target.tvTimeAn = Utils.findRequiredViewAsType(source, R.id.tv_time_an, "field 'tvTimeAn'", TextView.class) ;
    target.tvAskAn = Utils.findRequiredViewAsType(source, R.id.tv_ask_an, "field 'tvAskAn'", TextView.class) ;
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class) ;
    // line2 is declared as a plain View, so it is looked up without a type check.
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'") ;
    target.tvUnstar = Utils.findRequiredViewAsType(source, R.id.tv_unstar, "field 'tvUnstar'", CheckedTextView.class) ;
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", CheckedTextView.class) ;
    target.llGrade = Utils.findRequiredViewAsType(source, R.id.rl_grade, "field 'llGrade'", RelativeLayout.class) ;
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class) ;
  }

  @Override
  @CallSuper
  public void unbind() {
    PoliticsDepartDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields the constructor set, in the same order.
    target.ivAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvAsk = null;
    target.rvPhoto = null;
    target.ivAvatarAn = null;
    target.tvNameAn = null;
    target.tvTimeAn = null;
    target.tvAskAn = null;
    target.tvAnswer = null;
    target.line2 = null;
    target.tvUnstar = null;
    target.tvStar = null;
    target.llGrade = null;
    target.tvScore = null;
  }
}
