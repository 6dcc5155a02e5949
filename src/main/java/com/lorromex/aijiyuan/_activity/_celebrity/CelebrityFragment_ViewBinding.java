/*
 * Wires CelebrityFragment's views and callbacks from its inflated layout, and undoes that wiring
 * in unbind. The constructor looks up the required recycler view, pager and error view. It
 * registers a page-change listener that forwards selections to onPageSelected and sets a debounced
 * click listener that forwards to onClick. The pager, listener and error view are kept in fields
 * so unbind can detach exactly those listeners before dropping every reference.
 */
package com.lorromex.aijiyuan._activity._celebrity;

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
public class CelebrityFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private CelebrityFragment target;

    /**
     * Held only so unbind can remove the same listener instance from the same pager.
     */
    private View pagerView;
    private ViewPager.OnPageChangeListener pageListener;
    private View errorView;

    @UiThread
    public CelebrityFragment_ViewBinding(CelebrityFragment fragment, View source) {
        this.target = fragment;

        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // Fails at bind time if the layout lacks this view; the message names both the field and
        // the method that depend on it.
        View viewPager = Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager' and method 'onPageSelected'");
        fragment.viewPager = Utils.castView(viewPager, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        pagerView = viewPager;
        pageListener = new ViewPager.OnPageChangeListener() {
            // Scroll events are ignored; only page selection is forwarded.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The forward is bracketed by enter and exit calls, so one selection passes
                // through this pair and then through the pair inside the fragment's own handler.
                WsActionMonitor.onPageSelectedEventEnter(this,
                        "com.lorromex.aijiyuan._activity._celebrity.CelebrityFragment_ViewBinding$1", position);
                fragment.onPageSelected(position);
                WsActionMonitor.onPageSelectedEventExit(this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        ((ViewPager) viewPager).addOnPageChangeListener(pageListener);
        View view = Utils.findRequiredView(source, R.id.view_error, "field 'viewError' and method 'onClick'");
        fragment.viewError = view;
        errorView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a rapid double tap on the error view sends one retry.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CelebrityFragment fragment = this.target;
        // Calling unbind twice throws rather than doing nothing.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that a repeated call fails the check above.
        this.target = null;

        fragment.recyclerView = null;
        fragment.viewPager = null;
        fragment.viewError = null;

        ((ViewPager) pagerView).removeOnPageChangeListener(pageListener);
        pagerView = null;
        pageListener = null;
        // The click listener is removed before the reference is dropped, so no view is left
        // holding a listener that calls back into the fragment.
        errorView.setOnClickListener(null);
        errorView = null;
    }
}
