/*
 * Connects VoteActivity's layout views to its fields and listeners through ButterKnife. The
 * constructor looks up each required view by id and casts it into the matching activity field. It
 * also installs click and page listeners that forward to onViewClicked and onPageSelected. The
 * views that carry listeners are kept here so that unbind can detach exactly those listeners and
 * clear every bound field. unbind can run only once; a second call throws.
 */
package com.lorromex.aijiyuan._activity._community._activity._vote;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.widget.AspectRatioImageView;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation(value = "APP")
public class VoteActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind call fail.
   */
  private VoteActivity target;

  /**
   * This and the other view fields below are kept only so that unbind can remove the listeners set
   * on them.
   */
  private View rightView;

  private View detailView;

  private View pagerView;

  private ViewPager.OnPageChangeListener pageListener;

  private View searchView;

  @UiThread
  public VoteActivity_ViewBinding(final VoteActivity target, View source) {
    this.target = target;

    // findRequiredView fails when the id is missing from the layout. The description names the
    // field and the method that depend on that id.
    View rightButton = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(rightButton, R.id.iv_right, "field 'ivRight'", ImageView.class);
    rightView = rightButton;
    // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before calling
    // doClick.
    rightButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", AspectRatioImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvJoinNum = Utils.findRequiredViewAsType(source, R.id.tv_join_num, "field 'tvJoinNum'", TextView.class);
    target.tvVoteNum = Utils.findRequiredViewAsType(source, R.id.tv_vote_num, "field 'tvVoteNum'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvDetail'", RecyclerView.class);
    View detailButton = Utils.findRequiredView(source, R.id.tv_detail, "field 'tvDetail' and method 'onViewClicked'");
    target.tvDetail = Utils.castView(detailButton, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    detailView = detailButton;
    detailButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View pager = Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager' and method 'onPageSelected'");
    target.viewPager = Utils.castView(pager, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    pagerView = pager;
    // Only onPageSelected is forwarded; the scroll and scroll-state callbacks do nothing.
    pageListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int p0) {
      }

      @Override
      public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override
      public void onPageSelected(int p0) {
        WsActionMonitor.onPageSelectedEventEnter(this,
            "com.lorromex.aijiyuan._activity._community._activity._vote.VoteActivity_ViewBinding$3", p0);
        target.onPageSelected(p0);
        WsActionMonitor.onPageSelectedEventExit(this);
      }
    };
    ((ViewPager) pager).addOnPageChangeListener(pageListener);
    View searchButton = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(searchButton, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    searchView = searchButton;
    searchButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target first so a repeated call throws, then nulls each bound field. Last, it detaches
   * the listeners from the saved views so those views no longer reference the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    VoteActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivRight = null;
    target.ivBanner = null;
    target.tvTitle = null;
    target.tvJoinNum = null;
    target.tvVoteNum = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvIntroduce = null;
    target.rvDetail = null;
    target.tvDetail = null;
    target.viewPager = null;
    target.ivSearch = null;

    rightView.setOnClickListener(null);
    rightView = null;
    detailView.setOnClickListener(null);
    detailView = null;
    ((ViewPager) pagerView).removeOnPageChangeListener(pageListener);
    // The listener is nulled only after removal, because removeOnPageChangeListener needs the same
    // instance that was added.
    pageListener = null;
    pagerView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
