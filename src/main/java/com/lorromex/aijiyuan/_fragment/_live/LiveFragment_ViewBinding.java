/*
 * Connects a LiveFragment to its inflated layout: the constructor looks up the radio group and the
 * pager and stores them in the fragment's fields. It adds a page listener that sends
 * onPageSelected on to the fragment. It gives each of the three radio buttons a listener that
 * calls onCheckChanged. unbind reverses this: it nulls the fragment's fields and removes every
 * listener it added. unbind may be called once per binding.
 */
package com.lorromex.aijiyuan._fragment._live;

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
public class LiveFragment_ViewBinding implements Unbinder {

    /**
     * The target is the fragment being bound. unbind sets it to null and uses that as the marker
     * that this binding was already cleared.
     */
    private LiveFragment target;
    /**
     * The views and the page listener are kept so that unbind can detach exactly what the
     * constructor added.
     */
    private View viewPagerView;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private View rbTvView;
    private View rbBroadcastView;
    private View rbSceneView;

    @UiThread
    public LiveFragment_ViewBinding(
            final LiveFragment target,
            View source
    ) {
        this.target = target;

        // findRequiredView fails with an exception naming the field when the id is missing from
        // the layout, so a layout without rg_live stops the bind at once.
        target.rgLive = Utils.findRequiredViewAsType(source, R.id.rg_live, "field 'rgLive'", RadioGroup.class);

        View view;
        // The same pager view backs both the viewPager field and the page listener, so one lookup
        // serves both.
        view = Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager' and method 'onPageSelected'");
        target.viewPager = Utils.castView(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        viewPagerView = view;
        // Only page selection is passed on. Scroll progress and scroll state changes are ignored.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {}
            @Override
            public void onPageScrolled(int i, float f, int i2) {}
            @Override
            public void onPageSelected(int i) {
                WsActionMonitor.onPageSelectedEventEnter(this,
                        "com.lorromex.aijiyuan._fragment._live.LiveFragment_ViewBinding$1", i);
                // Each selected page index reaches LiveFragment.onPageSelected, which checks the
                // radio button with the same index.
                target.onPageSelected(i);
                WsActionMonitor.onPageSelectedEventExit(this);
            }
        };

        ((ViewPager) view).addOnPageChangeListener(pageChangeListener);

        // The three radio buttons each get their own listener, but all of them call the same
        // onCheckChanged. The fragment tells them apart by the button passed in.
        view = Utils.findRequiredView(source, R.id.rb_tv, "method 'onCheckChanged'");
        rbTvView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
            new CompoundButton.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(CompoundButton view, boolean zView) {
                WsActionMonitor.onCheckedChangedEventEnter(this,
                        "com.lorromex.aijiyuan._fragment._live.LiveFragment_ViewBinding$2", view, zView);
                // Both checked and unchecked changes are passed on. The fragment drops the
                // unchecked ones.
                target.onCheckChanged(view, zView);
                WsActionMonitor.onCheckedChangedEventExit(this);
              }
            });

        view = Utils.findRequiredView(source, R.id.rb_broadcast, "method 'onCheckChanged'");
        rbBroadcastView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
            new CompoundButton.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(CompoundButton view, boolean zView) {
                WsActionMonitor.onCheckedChangedEventEnter(this,
                        "com.lorromex.aijiyuan._fragment._live.LiveFragment_ViewBinding$3", view, zView);
                target.onCheckChanged(view, zView);
                WsActionMonitor.onCheckedChangedEventExit(this);
              }
            });

        view = Utils.findRequiredView(source, R.id.rb_scene, "method 'onCheckChanged'");
        rbSceneView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
            new CompoundButton.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(CompoundButton view, boolean zView) {
                WsActionMonitor.onCheckedChangedEventEnter(this,
                        "com.lorromex.aijiyuan._fragment._live.LiveFragment_ViewBinding$4", view, zView);
                target.onCheckChanged(view, zView);
                WsActionMonitor.onCheckedChangedEventExit(this);
              }
            });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the target into a local and nulling the field first makes a second unbind throw
        // IllegalStateException instead of acting on views that were already cleared.
        final LiveFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fragment's view fields drops its references to the destroyed layout.
        target.rgLive = null;
        target.viewPager = null;

        ((ViewPager) viewPagerView).removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = null;
        viewPagerView = null;

        ((CompoundButton) rbTvView).setOnCheckedChangeListener(null);
        rbTvView = null;

        ((CompoundButton) rbBroadcastView).setOnCheckedChangeListener(null);
        rbBroadcastView = null;

        ((CompoundButton) rbSceneView).setOnCheckedChangeListener(null);
        rbSceneView = null;
    }
}
