/*
 * Connects PoliticsFragment's rgPolitics and viewPager fields to views found under the given root.
 * It forwards pager page selections and the checks on both radio buttons to the fragment's
 * onPageSelected and onCheckChanged, and wraps each forwarded call between WsActionMonitor enter
 * and exit calls. The constructor does every lookup and registration, and unbind reverses them.
 * unbind may run only once, after which the binding holds no reference to the fragment or its
 * views.
 */
package com.lorromex.aijiyuan._fragment._politics;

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
public class PoliticsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private PoliticsFragment target;

  /**
   * pagerView and pageListener are kept so that unbind can remove exactly the listener added here.
   */
  private View pagerView;
  private ViewPager.OnPageChangeListener pageListener;

  /**
   * tvRadioButton and departmentRadioButton are kept so that unbind can detach their
   * checked-change listeners.
   */
  private View tvRadioButton;

  private View departmentRadioButton;

  @UiThread
  public PoliticsFragment_ViewBinding(final PoliticsFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw with the description string when the id is absent, so a
    // layout missing these ids fails here rather than later.
    target.rgPolitics = Utils.findRequiredViewAsType(source, R.id.rg_politics, "field 'rgPolitics'", RadioGroup.class);
    // One lookup serves both the field and the page listener, as its description states.
    view = Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager' and method 'onPageSelected'");
    target.viewPager = Utils.castView(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    pagerView = view;
    // Only onPageSelected is forwarded; the interface requires the two scroll callbacks, which
    // stay empty.
    pageListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        WsActionMonitor.onPageSelectedEventEnter(this,
                "com.lorromex.aijiyuan._fragment._politics.PoliticsFragment_ViewBinding$1", position);
        target.onPageSelected(position);
        WsActionMonitor.onPageSelectedEventExit(this);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pageListener);
    // Both radio buttons forward to the same onCheckChanged, which tells them apart by their
    // position in the group.
    view = Utils.findRequiredView(source, R.id.rb_tv, "method 'onCheckChanged'");
    tvRadioButton = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
            new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        WsActionMonitor.onCheckedChangedEventEnter(this,
                "com.lorromex.aijiyuan._fragment._politics.PoliticsFragment_ViewBinding$2", buttonView, isChecked);
        target.onCheckChanged(buttonView, isChecked);
        WsActionMonitor.onCheckedChangedEventExit(this);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_department, "method 'onCheckChanged'");
    departmentRadioButton = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
            new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        WsActionMonitor.onCheckedChangedEventEnter(this,
                "com.lorromex.aijiyuan._fragment._politics.PoliticsFragment_ViewBinding$3", buttonView, isChecked);
        target.onCheckChanged(buttonView, isChecked);
        WsActionMonitor.onCheckedChangedEventExit(this);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work, so a
    // repeated call reaches the null check and throws.
    PoliticsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this the fragment no longer refers to the bound views.
    target.rgPolitics = null;
    target.viewPager = null;

    ((ViewPager) pagerView).removeOnPageChangeListener(pageListener);
    // The listener is removed from the pager before both references are dropped; dropping them
    // alone would leave the pager still calling into the fragment.
    pageListener = null;
    pagerView = null;
    ((CompoundButton) tvRadioButton).setOnCheckedChangeListener(null);
    // Setting the listeners to null stops the buttons from forwarding checks to the fragment.
    tvRadioButton = null;
    ((CompoundButton) departmentRadioButton).setOnCheckedChangeListener(null);
    departmentRadioButton = null;
  }
}
