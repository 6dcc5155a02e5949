/*
 * Connects CollectActivity to its layout. It assigns the error view, category list and pager
 * fields, routes error-view clicks to onClick and pager selections to onPageSelected, and undoes
 * all of it in unbind. The error view and pager are also kept in fields of their own so unbind can
 * detach their listeners after the activity's fields are cleared.
 */
package com.lorromex.aijiyuan._activity._collect;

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
public class CollectActivity_ViewBinding implements Unbinder {
    private CollectActivity activity;
    private View errorView;
    private View pagerView;
    private ViewPager.OnPageChangeListener pageChangeListener;

    @UiThread
    public CollectActivity_ViewBinding(final CollectActivity activity, View source) {
        this.activity = activity;
        // The description string names the field and method, so a missing view produces a readable
        // error.
        View viewError = Utils.findRequiredView(source, R.id.view_error, "field 'viewError' and method 'onClick'");
        activity.viewError = viewError;
        errorView = viewError;
        // The debouncing listener drops a second tap arriving in quick succession, which limits
        // duplicate reload requests.
        viewError.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvCategory'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager' and method 'onPageSelected'");
        // castView checks the type separately, so the same view can be kept untyped in pagerView.
        activity.viewPager = Utils.castView(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        pagerView = view;
        // Only onPageSelected is forwarded; scroll callbacks are ignored.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                WsActionMonitor.onPageSelectedEventEnter(this, "com.lorromex.aijiyuan._activity._collect.CollectActivity_ViewBinding$2", position);
                activity.onPageSelected(position);
                WsActionMonitor.onPageSelectedEventExit(this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing activity first makes a second unbind fail at the check above.
        this.activity = null;
        activity.viewError = null;
        activity.rvCategory = null;
        activity.viewPager = null;

        // Listeners are removed through the saved views, since the activity's fields were just set
        // to null.
        errorView.setOnClickListener(null);
        errorView = null;
        ((ViewPager) pagerView).removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = null;
        pagerView = null;
    }
}
