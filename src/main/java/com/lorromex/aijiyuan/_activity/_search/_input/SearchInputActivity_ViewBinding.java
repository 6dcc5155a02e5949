/*
 * Connects SearchInputActivity's annotated fields and handlers to views in its layout. The
 * constructor looks up each required view, assigns it to the activity's field and registers
 * listeners that forward text changes, page selections and delete-icon clicks to the activity's
 * methods. It keeps the views it put listeners on, so unbind can remove exactly those listeners
 * before nulling every field. unbind works once; a second call throws.
 */
package com.lorromex.aijiyuan._activity._search._input;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class SearchInputActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as released.
   */
  private SearchInputActivity target;

  /**
   * Stored with its watcher so unbind can detach the same instance.
   */
  private View etSearchView;

  private TextWatcher etSearchTextWatcher;

  private View viewPagerView;

  private ViewPager.OnPageChangeListener viewPagerPageChangeListener;

  private View ivDeleteView;

  @UiThread
  public SearchInputActivity_ViewBinding(final SearchInputActivity target, View source) {
    this.target = target;

    View view;
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.rvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rvHot'", RecyclerView.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    // The description names both the field and the method, and appears in the failure raised if
    // the layout lacks this view.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'afterTextChanged'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    // Only afterTextChanged forwards to the activity; the other two callbacks do nothing.
    etSearchTextWatcher = new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etSearchTextWatcher);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager' and method 'onPageSelected'");
    target.viewPager = Utils.castView(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    viewPagerView = view;
    // Only page selection is forwarded; scroll and scroll-state events are ignored.
    viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageSelected(int arg0) {
        // Monitor calls bracket the forwarding to the activity.
        com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor.onPageSelectedEventEnter(this, "com.lorromex.aijiyuan._activity._search._input.SearchInputActivity_ViewBinding$2", arg0);
        target.onPageSelected(arg0);
        com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor.onPageSelectedEventExit(this);
      }

      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {
      }

      @Override
      public void onPageScrollStateChanged(int arg0) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(viewPagerPageChangeListener);
    // The delete icon has no activity field; it is looked up only to attach the click listener and
    // kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    ivDeleteView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchInputActivity target = this.target;
    // Fails fast on a second unbind instead of touching views already released.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulls the view fields so the activity no longer holds the layout's views.
    target.tvHot = null;
    target.tvHistory = null;
    target.rvHot = null;
    target.rvHistory = null;
    target.etSearch = null;
    target.line = null;
    target.rvType = null;
    target.viewPager = null;

    ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
    // Each listener is removed before its view reference is dropped, since removal needs the view.
    etSearchTextWatcher = null;
    etSearchView = null;

    ((ViewPager) viewPagerView).removeOnPageChangeListener(viewPagerPageChangeListener);
    viewPagerPageChangeListener = null;
    viewPagerView = null;

    // Clearing the listener releases the anonymous class that holds the activity.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
