/*
 * Assigns recyclerView, viewPager and viewError from the inflated layout and fails if any of them
 * is missing. It forwards ViewPager page selections to the fragment's onPageSelected and clicks on
 * the error view to its onClick. The pager and the error view are kept in fields, so unbind can
 * detach the listeners it added and then null the fragment's fields.
 */
package com.lorromex.aijiyuan._activity._news._type;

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
public class FuseTypeFragment_ViewBinding implements Unbinder {
    private FuseTypeFragment target;

    /**
     * Holds the ViewPager so unbind can remove the page listener from it.
     */
    private View view;
    private ViewPager.OnPageChangeListener viewOnPageChangeListener;
    /**
     * Holds the error view so unbind can clear its click listener.
     */
    private View view2;

    @UiThread
    public FuseTypeFragment_ViewBinding(FuseTypeFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // findRequiredView throws if the id is absent, and castView then checks that the view is a
        // ViewPager.
        View view = Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager' and method 'onPageSelected'");
        target.viewPager = Utils.castView(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        this.view = view;
        // Of the three callbacks, only onPageSelected is forwarded; scroll events do nothing.
        viewOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                WsActionMonitor.onPageSelectedEventEnter(this, "com.lorromex.aijiyuan._activity._news._type.FuseTypeFragment_ViewBinding$1", position);
                target.onPageSelected(position);
                WsActionMonitor.onPageSelectedEventExit(this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        ((ViewPager) view).addOnPageChangeListener(viewOnPageChangeListener);
        View view2 = Utils.findRequiredView(source, R.id.view_error, "field 'viewError' and method 'onClick'");
        target.viewError = view2;
        this.view2 = view2;
        // The debouncing listener ignores further clicks that come in before the current click has
        // been handled.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        FuseTypeFragment target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.viewPager = null;
        target.viewError = null;

        ((ViewPager) view).removeOnPageChangeListener(viewOnPageChangeListener);
        // The listener and views are released after detaching, so the binding holds no view
        // references.
        viewOnPageChangeListener = null;
        view = null;
        view2.setOnClickListener(null);
        view2 = null;
    }
}
