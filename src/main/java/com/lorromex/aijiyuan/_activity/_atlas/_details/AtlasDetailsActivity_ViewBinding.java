/*
 * Wires AtlasDetailsActivity to its layout: it fills the pager, caption, badge and collect-icon
 * fields, forwards page selections to onPageSelected, and forwards clicks on three views to
 * onClick. The page listener and the clickable views are kept in fields so unbind can remove them.
 * unbind clears the activity's fields and listeners and may run only once.
 */
package com.lorromex.aijiyuan._activity._atlas._details;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.widget.CheckedImageView;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class AtlasDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a second call finds null and throws IllegalStateException.
   */
  private AtlasDetailsActivity target;

  private View viewPagerView;

  /**
   * Kept so that unbind can remove exactly this listener from the pager.
   */
  private ViewPager.OnPageChangeListener pageChangeListener;

  private View ivCollectView;

  private View tvCommentView;

  private View ivCommentView;

  @UiThread
  public AtlasDetailsActivity_ViewBinding(final AtlasDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView then checks that the view is a
    // ViewPager.
    view = Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager' and method 'onPageSelected'");
    target.viewPager = Utils.castView(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    viewPagerView = view;
    // Only onPageSelected does work, and the scroll callbacks are left empty; a selection is
    // forwarded between monitor enter and exit calls.
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        WsActionMonitor.onPageSelectedEventEnter(this,
                "com.lorromex.aijiyuan._activity._atlas._details.AtlasDetailsActivity_ViewBinding$1", position);
        target.onPageSelected(position);
        WsActionMonitor.onPageSelectedEventExit(this);
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvUnreadNum = Utils.findRequiredViewAsType(source, R.id.tv_unread_num, "field 'tvUnreadNum'", TextView.class);
    // iv_collect is both a field and a click target, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", CheckedImageView.class);
    ivCollectView = view;
    // Each click listener is a DebouncingOnClickListener that forwards to the activity's single
    // onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment, "method 'onClick'");
    ivCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    AtlasDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are nulled, then the page listener is removed and the click listeners
    // cleared, so no view keeps a path back to the activity.
    target.viewPager = null;
    target.tvDes = null;
    target.tvUnreadNum = null;
    target.ivCollect = null;

    ((ViewPager) viewPagerView).removeOnPageChangeListener(pageChangeListener);
    pageChangeListener = null;
    viewPagerView = null;
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    ivCommentView.setOnClickListener(null);
    ivCommentView = null;
  }
}
