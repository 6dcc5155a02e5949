/*
 * Binds RankActivity's recyclerView and viewPager from the inflated layout and routes page
 * selection to RankActivity.onPageSelected. The constructor looks up both views and registers one
 * page-change listener. unbind reverses this by nulling the fields and removing that same
 * listener, so it must run once, after construction.
 */
package com.lorromex.aijiyuan._activity._news._rank;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class RankActivity_ViewBinding implements Unbinder {
    private RankActivity target;

    /**
     * Kept so that unbind can remove the listener from the exact view it was added to.
     */
    private View viewPagerSource;

    private ViewPager.OnPageChangeListener pageChangeListener;

    @UiThread
    public RankActivity_ViewBinding(final RankActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The description string names both the field and the handler method, so a missing view
        // reports both.
        view = Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager' and method 'onPageSelected'");
        target.viewPager = Utils.castView(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        viewPagerSource = view;
        // Only onPageSelected is forwarded; scroll offsets and state changes are ignored.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                WsActionMonitor.onPageSelectedEventEnter(this,
                        "com.lorromex.aijiyuan._activity._news._rank.RankActivity_ViewBinding$1", position);
                target.onPageSelected(position);
                WsActionMonitor.onPageSelectedEventExit(this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        };
        ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankActivity target = this.target;
        // A second unbind finds target null and throws, instead of removing the listener twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.viewPager = null;

        ((ViewPager) viewPagerSource).removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = null;
        viewPagerSource = null;
    }
}
