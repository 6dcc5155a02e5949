/*
 * Binds CenterActivity's views and event methods to its layout. The constructor finds each
 * required view in source, assigns the activity fields rgType, viewPager, tvOrganization and
 * tvIng, and installs listeners that forward to onPageSelected, onCheckChanged and onViewClicked.
 * It keeps each listened-to view, and the page change listener, in its own field so unbind can
 * detach exactly what was attached. unbind clears the activity fields and listeners and may
 * succeed only once.
 */
package com.lorromex.aijiyuan._activity._center;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.widget.RadioGroup;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class CenterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  private CenterActivity target;

  private View viewPagerView;

  /**
   * Kept because removeOnPageChangeListener needs the same object that was added.
   */
  private ViewPager.OnPageChangeListener pageChangeListener;

  /**
   * The three radio buttons are bound only for their checked callback, so they are stored here but
   * never assigned to activity fields.
   */
  private View rbNewView;

  private View rbRecommendView;

  private View rbAssignView;

  private View tvRankView;

  private View tvActivityView;

  private View tvOrganizationView;

  private View tvPulishView;

  private View tvIngView;

  private View tvMineView;

  @UiThread
  public CenterActivity_ViewBinding(final CenterActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is missing from the layout or
    // the view has another type.
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    // The view pager is both a field and an event source, so it is found once, then cast, assigned
    // and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager' and method 'onPageSelected'");
    target.viewPager = Utils.castView(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    viewPagerView = view;
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {
      }

      // Only page selection is forwarded, bracketed by WsActionMonitor enter and exit calls; the
      // scroll callbacks are left empty.
      @Override
      public void onPageSelected(int p0) {
        WsActionMonitor.onPageSelectedEventEnter(this, "com.lorromex.aijiyuan._activity._center.CenterActivity_ViewBinding$1", p0);
        target.onPageSelected(p0);
        WsActionMonitor.onPageSelectedEventExit(this);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
    view = Utils.findRequiredView(source, R.id.tv_organization, "field 'tvOrganization' and method 'onViewClicked'");
    target.tvOrganization = Utils.castView(view, R.id.tv_organization, "field 'tvOrganization'", AppCompatButton.class);
    tvOrganizationView = view;
    // Click listeners use ButterKnife's DebouncingOnClickListener and pass the clicked view on, so
    // onViewClicked tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ing, "field 'tvIng' and method 'onViewClicked'");
    target.tvIng = Utils.castView(view, R.id.tv_ing, "field 'tvIng'", AppCompatButton.class);
    tvIngView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each radio button gets its own checked listener that forwards both the button and its new
    // state; onCheckChanged then uses the button's index in rgType.
    view = Utils.findRequiredView(source, R.id.rb_new, "method 'onCheckChanged'");
    rbNewView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        WsActionMonitor.onCheckedChangedEventEnter(this, "com.lorromex.aijiyuan._activity._center.CenterActivity_ViewBinding$4", p0, p1);
        target.onCheckChanged(p0, p1);
        WsActionMonitor.onCheckedChangedEventExit(this);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_recommend, "method 'onCheckChanged'");
    rbRecommendView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        WsActionMonitor.onCheckedChangedEventEnter(this, "com.lorromex.aijiyuan._activity._center.CenterActivity_ViewBinding$5", p0, p1);
        target.onCheckChanged(p0, p1);
        WsActionMonitor.onCheckedChangedEventExit(this);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_assign, "method 'onCheckChanged'");
    rbAssignView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        WsActionMonitor.onCheckedChangedEventEnter(this, "com.lorromex.aijiyuan._activity._center.CenterActivity_ViewBinding$6", p0, p1);
        target.onCheckChanged(p0, p1);
        WsActionMonitor.onCheckedChangedEventExit(this);
      }
    });
    // The remaining buttons are click targets only, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.tv_pulish, "method 'onViewClicked'");
    tvPulishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity, "method 'onViewClicked'");
    tvActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rank, "method 'onViewClicked'");
    tvRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine, "method 'onViewClicked'");
    tvMineView = view;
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
    CenterActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    // Nulling the view fields stops the activity holding views after unbinding.
    target.rgType = null;
    target.viewPager = null;
    target.tvOrganization = null;
    target.tvIng = null;

    ((ViewPager) viewPagerView).removeOnPageChangeListener(pageChangeListener);
    // With the listeners detached, each stored reference is cleared so this object holds no views.
    pageChangeListener = null;
    viewPagerView = null;
    tvOrganizationView.setOnClickListener(null);
    tvOrganizationView = null;
    tvIngView.setOnClickListener(null);
    tvIngView = null;
    ((CompoundButton) rbNewView).setOnCheckedChangeListener(null);
    rbNewView = null;
    ((CompoundButton) rbRecommendView).setOnCheckedChangeListener(null);
    rbRecommendView = null;
    ((CompoundButton) rbAssignView).setOnCheckedChangeListener(null);
    rbAssignView = null;
    tvPulishView.setOnClickListener(null);
    tvPulishView = null;
    tvActivityView.setOnClickListener(null);
    tvActivityView = null;
    tvRankView.setOnClickListener(null);
    tvRankView = null;
    tvMineView.setOnClickListener(null);
    tvMineView = null;
  }
}
