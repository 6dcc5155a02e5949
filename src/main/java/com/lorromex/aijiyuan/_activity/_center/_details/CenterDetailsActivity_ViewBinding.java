/*
 * Connects CenterDetailsActivity to its layout. The constructor finds each bound view by id in the
 * given root view, stores it in the activity's field, and attaches listeners that forward clicks,
 * page selections and radio checks to the activity's onClick, onPageSelected and onCheckChanged.
 * Each view that got a listener is also kept in a private field, so unbind can detach exactly
 * those listeners and drop the references. An instance is built once per bound activity and may be
 * unbound only once, because a second unbind throws.
 */
package com.lorromex.aijiyuan._activity._center._details;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.widget.RadioGroup;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class CenterDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind; a null value marks the binding as already released.
     */
    private CenterDetailsActivity target;

    /**
     * Kept only so unbind can remove its listener, like the other wired views below.
     */
    private View viewSubmit;
    private View viewMoreJoin;
    private View viewPagerView;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private View viewTaskComment;
    private View viewTaskDetails;
    private View viewTaskProcess;

    @UiThread
    public CenterDetailsActivity_ViewBinding(CenterDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field description when the id is missing
        // from the layout or the view has another type, so a layout change shows up here at bind
        // time.
        target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.tvTaskLevel = Utils.findRequiredViewAsType(source, R.id.tv_task_level, "field 'tvTaskLevel'", TextView.class);

        View view;
        // Bound both as a field and as a click target. The view is looked up once and cast
        // separately, so the same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        viewSubmit = view;
        // DebouncingOnClickListener drops a second click that arrives before the first one is
        // handled, then forwards to the activity's shared onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tvTaskStatus = Utils.findRequiredViewAsType(source, R.id.tv_task_status, "field 'tvTaskStatus'", TextView.class);
        target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tvJoin'", TextView.class);

        View view2;
        view2 = Utils.findRequiredView(source, R.id.tv_more_join, "field 'tvMoreJoin' and method 'onClick'");
        target.tvMoreJoin = Utils.castView(view2, R.id.tv_more_join, "field 'tvMoreJoin'", TextView.class);
        viewMoreJoin = view2;
        // Same forwarding as the submit button; onClick tells the two apart by id.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.rvJoin = Utils.findRequiredViewAsType(source, R.id.rv_join, "field 'rvJoin'", RecyclerView.class);
        target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", TextView.class);
        target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
        target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);

        View view3;
        view3 = Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager' and method 'onPageSelected'");
        target.viewPager = Utils.castView(view3, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        viewPagerView = view3;
        // Only onPageSelected forwards to the activity; scroll and scroll-state events are
        // ignored.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int p0) {

            }

            @Override
            public void onPageScrolled(int p0, float p1, int p2) {

            }

            @Override
            public void onPageSelected(int p0) {
                // Each forwarded event is bracketed by a matching Enter and Exit call.
                WsActionMonitor.onPageSelectedEventEnter(this,
                        "com.lorromex.aijiyuan._activity._center._details.CenterDetailsActivity_ViewBinding$3", p0);
                target.onPageSelected(p0);
                WsActionMonitor.onPageSelectedEventExit(this);
            }
        };
        ((ViewPager) view3).addOnPageChangeListener(pageChangeListener);

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);

        View view4;
        // The comment radio button is the only one kept as a field, because the activity hides or
        // shows it.
        view4 = Utils.findRequiredView(source, R.id.rb_task_comment, "field 'rbTaskComment' and method 'onCheckChanged'");
        target.rbTaskComment = Utils.castView(view4, R.id.rb_task_comment, "field 'rbTaskComment'", RadioButton.class);
        viewTaskComment = view4;
        ((CompoundButton) view4).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                WsActionMonitor.onCheckedChangedEventEnter(this,
                        "com.lorromex.aijiyuan._activity._center._details.CenterDetailsActivity_ViewBinding$4", p0, p1);
                target.onCheckChanged(p0, p1);
                WsActionMonitor.onCheckedChangedEventExit(this);
            }
        });

        View view5;
        // The details and process buttons get only a listener, no field. All three forward to the
        // same onCheckChanged, which ignores the unchecked call.
        view5 = Utils.findRequiredView(source, R.id.rb_task_details, "method 'onCheckChanged'");
        viewTaskDetails = view5;
        ((CompoundButton) view5).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                WsActionMonitor.onCheckedChangedEventEnter(this,
                        "com.lorromex.aijiyuan._activity._center._details.CenterDetailsActivity_ViewBinding$5", p0, p1);
                target.onCheckChanged(p0, p1);
                WsActionMonitor.onCheckedChangedEventExit(this);
            }
        });

        View view6;
        view6 = Utils.findRequiredView(source, R.id.rb_task_process, "method 'onCheckChanged'");
        viewTaskProcess = view6;
        ((CompoundButton) view6).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                WsActionMonitor.onCheckedChangedEventEnter(this,
                        "com.lorromex.aijiyuan._activity._center._details.CenterDetailsActivity_ViewBinding$6", p0, p1);
                target.onCheckChanged(p0, p1);
                WsActionMonitor.onCheckedChangedEventExit(this);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CenterDetailsActivity activity = target;
        // Guards against a double unbind: target is set to null right away, so a later call finds
        // null and throws.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Sets every view field to null, so the activity no longer holds views from the released
        // layout.
        activity.tvTaskName = null;
        activity.tvTime = null;
        activity.tvAddress = null;
        activity.tvMobile = null;
        activity.tvTaskLevel = null;

        activity.tvSubmit = null;

        activity.tvTaskStatus = null;
        activity.tvJoin = null;
        activity.tvMoreJoin = null;
        activity.rvJoin = null;
        activity.tvInvite = null;

        activity.ivComment = null;
        activity.rgType = null;
        activity.viewPager = null;

        activity.tvTitle = null;
        activity.ivBack = null;
        activity.appBar = null;
        activity.rbTaskComment = null;

        // Listeners are removed before the stored views are dropped, so the views stop calling
        // back into the cleared activity.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;

        viewMoreJoin.setOnClickListener(null);
        viewMoreJoin = null;

        ((ViewPager) viewPagerView).removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = null;
        viewPagerView = null;

        ((CompoundButton) viewTaskComment).setOnCheckedChangeListener(null);
        viewTaskComment = null;

        ((CompoundButton) viewTaskDetails).setOnCheckedChangeListener(null);
        viewTaskDetails = null;

        ((CompoundButton) viewTaskProcess).setOnCheckedChangeListener(null);
        viewTaskProcess = null;
    }
}
