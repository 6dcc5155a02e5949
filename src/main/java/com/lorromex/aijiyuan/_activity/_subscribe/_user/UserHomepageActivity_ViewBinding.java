/*
 * Connects the activity's annotated fields and handlers to views in the inflated layout. The
 * constructor looks up each required view by id and assigns it to the target; for handler views it
 * also installs listeners that forward to onClick or onPageSelected, keeping references so unbind
 * can remove them. unbind clears the fields and the listeners and can run only once.
 */
package com.lorromex.aijiyuan._activity._subscribe._user;

import android.view.View;
import android.widget.CheckedTextView;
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
import com.veldazo.library.widget.RoundImageView;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class UserHomepageActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as released.
   */
  private UserHomepageActivity target;

  /**
   * Views that carry listeners are held here so unbind can detach the listeners after the target
   * fields are nulled.
   */
  private View tvFocusView;

  private View tvFansView;

  private View tvPoliticsView;

  private View viewPagerView;

  private ViewPager.OnPageChangeListener viewPagerPageChangeListener;

  private View ivAvatarView;

  private View ctvFocusView;

  @UiThread
  public UserHomepageActivity_ViewBinding(final UserHomepageActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws here, with the quoted field name in the message.
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_focus, "field 'tvFocus' and method 'onClick'");
    target.tvFocus = Utils.castView(view, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    tvFocusView = view;
    // The debouncing listener ignores rapid repeat taps, so one double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_politics, "field 'tvPolitics' and method 'onClick'");
    target.tvPolitics = Utils.castView(view, R.id.tv_politics, "field 'tvPolitics'", TextView.class);
    tvPoliticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onClick'");
    target.tvFans = Utils.castView(view, R.id.tv_fans, "field 'tvFans'", TextView.class);
    tvFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvFabulous = Utils.findRequiredViewAsType(source, R.id.tv_fabulous, "field 'tvFabulous'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager' and method 'onPageSelected'");
    target.viewPager = Utils.castView(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    viewPagerView = view;
    // Only page selection is forwarded; the scroll callbacks are left empty.
    viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // Wraps the forwarded call in monitor enter and exit calls under this listener's name.
        WsActionMonitor.onPageSelectedEventEnter(this, "com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity_ViewBinding$4", position);
        target.onPageSelected(position);
        WsActionMonitor.onPageSelectedEventExit(this);
      }
    };
    ((ViewPager) view).addOnPageChangeListener(viewPagerPageChangeListener);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", RoundImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ctv_focus, "field 'ctvFocus' and method 'onClick'");
    target.ctvFocus = Utils.castView(view, R.id.ctv_focus, "field 'ctvFocus'", CheckedTextView.class);
    ctvFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last lookup; all ten target fields are set once the constructor returns.
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHomepageActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above catches any later call.
    this.target = null;

    target.tvPublish = null;
    target.tvFocus = null;
    target.tvPolitics = null;
    target.tvFans = null;
    target.tvFabulous = null;
    target.viewPager = null;
    target.ivAvatar = null;
    target.tvDes = null;
    target.ctvFocus = null;
    target.rvCategory = null;

    // Listeners are removed so these views no longer call back into the activity.
    tvFocusView.setOnClickListener(null);
    tvFocusView = null;
    tvPoliticsView.setOnClickListener(null);
    tvPoliticsView = null;
    tvFansView.setOnClickListener(null);
    tvFansView = null;
    ((ViewPager) viewPagerView).removeOnPageChangeListener(viewPagerPageChangeListener);
    viewPagerPageChangeListener = null;
    viewPagerView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    ctvFocusView.setOnClickListener(null);
    ctvFocusView = null;
  }
}
