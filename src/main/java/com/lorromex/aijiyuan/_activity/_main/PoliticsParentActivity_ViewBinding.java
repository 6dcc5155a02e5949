/*
 * Connects PoliticsParentActivity's layout to its fields and click handler. The constructor looks
 * up the three bound views and the publish button, and it routes button clicks to onClick. The
 * binding holds its target until unbind, which clears the target's view fields and the button
 * listener.
 */
package com.lorromex.aijiyuan._activity._main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class PoliticsParentActivity_ViewBinding implements Unbinder {
    private PoliticsParentActivity target;

    private View publishView;

    @UiThread
    public PoliticsParentActivity_ViewBinding(final PoliticsParentActivity target, View source) {
        this.target = target;

        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // The button is kept only in this binding, since the activity has no field for it, so
        // unbind can later remove its listener.
        publishView = Utils.findRequiredView(source, R.id.iv_publish, "method 'onClick'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open login
        // or the publisher twice.
        publishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PoliticsParentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind call fail at the null check above
        // instead of touching released views.
        this.target = null;

        target.rlTitle = null;
        target.tvTitle = null;
        target.viewPager = null;

        publishView.setOnClickListener(null);
        publishView = null;
    }
}
