/*
 * Connects VisualFragment to its layout. The constructor looks up the pager, tab list and error
 * view and stores them in the fragment's fields. It also attaches a page-change listener and a
 * click listener that forward to onPageSelected and onClick. unbind reverses this, clearing the
 * fields and detaching both listeners, and may run only once.
 */
package com.lorromex.aijiyuan._fragment._visual;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class VisualFragment_ViewBinding implements Unbinder {
  private VisualFragment target;

  /**
   * Kept with pageListener so unbind removes that same listener instance from the same pager.
   */
  private View pageView;

  private ViewPager.OnPageChangeListener pageListener;

  private View errorView;

  @UiThread
  public VisualFragment_ViewBinding(final VisualFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view; findRequiredView
    // reports it if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager' and method 'onPageSelected'");
    target.viewPager = Utils.castView(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    pageView = view;
    // Only page selection is forwarded to the fragment; the scroll callbacks are left empty.
    pageListener = new ViewPager.OnPageChangeListener() {


      @Override
      public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        WsActionMonitor.onPageSelectedEventEnter(this,
            "com.lorromex.aijiyuan._fragment._visual.VisualFragment_ViewBinding$1", position);
        target.onPageSelected(position);
        WsActionMonitor.onPageSelectedEventExit(this);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pageListener);
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.view_error, "field 'viewError' and method 'onClick'");
    target.viewError = view;
    errorView = view;
    // A debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // does not start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick(source);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VisualFragment target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.rvType = null;
    target.viewError = null;

    ((ViewPager) pageView).removeOnPageChangeListener(pageListener);
    pageListener = null;
    pageView = null;
    // Detaching the click listener stops later taps from reaching a fragment whose bound fields
    // are now null.
    errorView.setOnClickListener(null);
    errorView = null;
  }
}
