/*
 * Connects CommunityFragment's annotated fields and handlers to the views of its layout, in the
 * ButterKnife manner. The constructor looks up the radio group and pager, stores them in the
 * fragment, and attaches one pager listener and three button listeners. Each listener only
 * forwards to the fragment's onPageSelected or onCheckChanged, between a pair of monitor Enter and
 * Exit calls. The views and listeners are kept in fields so unbind can detach them. unbind must
 * run once: a second call throws.
 */
package com.lorromex.aijiyuan._fragment._community;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.widget.RadioGroup;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  /**
   * Kept only so unbind can reach the pager and remove the listener below.
   */
  private View viewPagerView;

  /**
   * The same listener instance is needed for removal, so it is stored instead of being created
   * inline.
   */
  private ViewPager.OnPageChangeListener viewPagerListener;

  /**
   * These three button fields let unbind clear each button's listener.
   */
  private View activityButton;

  private View askBarButton;

  private View liveButton;

  @UiThread
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw if the view is missing or of another type, so a layout
    // without these ids fails here at bind time.
    target.rgCommunity = Utils.findRequiredViewAsType(source, R.id.rg_community, "field 'rgCommunity'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager' and method 'onPageSelected'");
    target.viewPager = Utils.castView(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    viewPagerView = view;
    // Only page selection is forwarded; scroll and scroll-state callbacks do nothing.
    viewPagerListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i2) {
      }

      @Override
      public void onPageSelected(int position) {
        // The fragment's handler runs between the monitor's enter and exit calls.
        WsActionMonitor.onPageSelectedEventEnter(this, "com.lorromex.aijiyuan._fragment._community.CommunityFragment_ViewBinding$1", position);
        target.onPageSelected(position);
        WsActionMonitor.onPageSelectedEventExit(this);
      }

      @Override
      public void onPageScrollStateChanged(int i) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(viewPagerListener);
    // All three buttons share the fragment's single onCheckChanged, which tells them apart by
    // their index in the group.
    view = Utils.findRequiredView(source, R.id.rb_activity, "method 'onCheckChanged'");
    activityButton = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        WsActionMonitor.onCheckedChangedEventEnter(this, "com.lorromex.aijiyuan._fragment._community.CommunityFragment_ViewBinding$2", p0, p1);
        target.onCheckChanged(p0, p1);
        WsActionMonitor.onCheckedChangedEventExit(this);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_askbar, "method 'onCheckChanged'");
    askBarButton = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        WsActionMonitor.onCheckedChangedEventEnter(this, "com.lorromex.aijiyuan._fragment._community.CommunityFragment_ViewBinding$3", p0, p1);
        target.onCheckChanged(p0, p1);
        WsActionMonitor.onCheckedChangedEventExit(this);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_live, "method 'onCheckChanged'");
    liveButton = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        WsActionMonitor.onCheckedChangedEventEnter(this, "com.lorromex.aijiyuan._fragment._community.CommunityFragment_ViewBinding$4", p0, p1);
        target.onCheckChanged(p0, p1);
        WsActionMonitor.onCheckedChangedEventExit(this);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    // A null target means unbind already ran; calling it twice throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so the binding no longer points at the fragment.
    this.target = null;

    target.rgCommunity = null;
    target.viewPager = null;

    ((ViewPager) viewPagerView).removeOnPageChangeListener(viewPagerListener);
    viewPagerListener = null;
    viewPagerView = null;
    ((CompoundButton) activityButton).setOnCheckedChangeListener(null);
    activityButton = null;
    ((CompoundButton) askBarButton).setOnCheckedChangeListener(null);
    askBarButton = null;
    ((CompoundButton) liveButton).setOnCheckedChangeListener(null);
    liveButton = null;
  }
}
