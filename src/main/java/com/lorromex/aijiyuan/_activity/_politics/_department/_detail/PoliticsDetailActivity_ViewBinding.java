/*
 * Binds the politics detail screen's views to the activity's fields in the ButterKnife style and
 * clears them again. The constructor looks up each view by id in source and fails if any is
 * missing. It wires the share icon's clicks to onViewClicked through a debouncing listener. unbind
 * reverses all of this and may run only once.
 */
package com.lorromex.aijiyuan._activity._politics._department._detail;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.widget.RoundImageView;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class PoliticsDetailActivity_ViewBinding implements Unbinder {
  private PoliticsDetailActivity target;
  /**
   * Kept so that unbind can remove the click listener after the target's ivShare field has already
   * been nulled.
   */
  private View ivRightView;

  @UiThread
  public PoliticsDetailActivity_ViewBinding(final PoliticsDetailActivity target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAsk = Utils.findRequiredViewAsType(source, R.id.tv_ask, "field 'tvAsk'", TextView.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    target.ivAvatarAn = Utils.findRequiredViewAsType(source, R.id.iv_avatar_an, "field 'ivAvatarAn'", RoundImageView.class);
    target.tvNameAn = Utils.findRequiredViewAsType(source, R.id.tv_name_an, "field 'tvNameAn'", TextView.class);
    target.tvTimeAn = Utils.findRequiredViewAsType(source, R.id.tv_time_an, "field 'tvTimeAn'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.jzvdStd, "field 'jzvdStd'", JzvdStd.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.flVideoContainer = Utils.findRequiredViewAsType(source, R.id.fl_video_container, "field 'flVideoContainer'", FrameLayout.class);
    // One lookup serves both the field and the click handler, and the description names both so a
    // missing-view error says which binding failed.
    View view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivShare' and method 'onViewClicked'");
    // castView fails with that description if the view at iv_right is not an ImageView.
    target.ivShare = Utils.castView(view, R.id.iv_right, "field 'ivShare'", ImageView.class);
    ivRightView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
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
    PoliticsDetailActivity target = this.target;
    // A second unbind throws instead of clearing twice, because a null target marks the bindings
    // as already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call trips the check above.
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvAsk = null;
    target.rvPhoto = null;
    target.ivAvatarAn = null;
    target.tvNameAn = null;
    target.tvTimeAn = null;
    target.tvAnswer = null;
    target.line2 = null;
    target.webView = null;
    target.jzvdStd = null;
    target.frameLayout = null;
    target.flVideoContainer = null;
    target.ivShare = null;

    // The anonymous listener captures the activity, so removing it stops the view from holding the
    // screen.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
