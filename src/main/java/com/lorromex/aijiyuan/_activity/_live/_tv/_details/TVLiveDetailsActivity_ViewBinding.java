/*
 * Butter Knife binding for the details activity. It looks up each required view into the
 * activity's fields, attaches listeners that forward page selection, share clicks and radio checks
 * to the activity's handlers, and keeps the views that carry listeners. unbind later detaches
 * those listeners and clears the fields. The constructor needs the inflated layout as source, and
 * unbind may run only once.
 */
package com.lorromex.aijiyuan._activity._live._tv._details;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.widget.RadioGroup;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class TVLiveDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind; that null is what makes a second unbind throw.
     */
    private TVLiveDetailsActivity target;

    /**
     * Kept so unbind can remove the page listener from this pager.
     */
    private View viewTVDetailsSe_Viewer11;

    /**
     * The same listener instance is stored because removeOnPageChangeListener needs the object
     * that was added.
     */
    private ViewPager.OnPageChangeListener viewTVDetailsSe_Viewer11Tracer11;

    private View viewTVDetailsSe_Viewer12;

    private View viewTVDetailsSe_Viewer13;

    private View viewTVDetailsSe_Viewer14;

    @UiThread
    public TVLiveDetailsActivity_ViewBinding(final TVLiveDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
        // Throws with the given description if the layout lacks the id, so a layout change missing
        // these views fails at bind time.
        view = Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager' and method 'onPageSelected'");
        target.viewPager = Utils.castView(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        viewTVDetailsSe_Viewer11 = view;
        // Only page selection is forwarded; the scroll callbacks are left empty.
        viewTVDetailsSe_Viewer11Tracer11 = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                WsActionMonitor.onPageSelectedEventEnter(this, "com.lorromex.aijiyuan._activity._live._tv._details.TVLiveDetailsActivity_ViewBinding$1", position);
                target.onPageSelected(position);
                WsActionMonitor.onPageSelectedEventExit(this);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        ((ViewPager) view).addOnPageChangeListener(viewTVDetailsSe_Viewer11Tracer11);
        target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.jzvdStd, "field 'jzvdStd'", JzvdStd.class);
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        viewTVDetailsSe_Viewer12 = view;
        // Butter Knife's debouncing listener filters rapid repeat clicks before calling
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Both radio buttons call the same onCheckChanged, which tells them apart by their index
        // in the group.
        view = Utils.findRequiredView(source, R.id.rb_introduce, "method 'onCheckChanged'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                WsActionMonitor.onCheckedChangedEventEnter(this, "com.lorromex.aijiyuan._activity._live._tv._details.TVLiveDetailsActivity_ViewBinding$3", button, isChecked);
                target.onCheckChanged(button, isChecked);
                WsActionMonitor.onCheckedChangedEventExit(this);
            }
        });
        viewTVDetailsSe_Viewer13 = view;
        view = Utils.findRequiredView(source, R.id.rb_playbill, "method 'onCheckChanged'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                WsActionMonitor.onCheckedChangedEventEnter(this, "com.lorromex.aijiyuan._activity._live._tv._details.TVLiveDetailsActivity_ViewBinding$4", button, isChecked);
                target.onCheckChanged(button, isChecked);
                WsActionMonitor.onCheckedChangedEventExit(this);
            }
        });
        viewTVDetailsSe_Viewer14 = view;
    }

    @Override
    @CallSuper
    public void unbind() {
        TVLiveDetailsActivity target = this.target;
        // Guards against a double unbind after target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding views after unbind.
        target.rgType = null;
        target.viewPager = null;
        target.jzvdStd = null;
        target.ivShare = null;

        ((ViewPager) viewTVDetailsSe_Viewer11).removeOnPageChangeListener(viewTVDetailsSe_Viewer11Tracer11);
        viewTVDetailsSe_Viewer11Tracer11 = null;
        viewTVDetailsSe_Viewer11 = null;
        // Each view loses its listener, so later events no longer call into the cleared target.
        viewTVDetailsSe_Viewer12.setOnClickListener(null);
        viewTVDetailsSe_Viewer12 = null;
        ((CompoundButton) viewTVDetailsSe_Viewer13).setOnCheckedChangeListener(null);
        viewTVDetailsSe_Viewer13 = null;
        ((CompoundButton) viewTVDetailsSe_Viewer14).setOnCheckedChangeListener(null);
        viewTVDetailsSe_Viewer14 = null;
    }
}
