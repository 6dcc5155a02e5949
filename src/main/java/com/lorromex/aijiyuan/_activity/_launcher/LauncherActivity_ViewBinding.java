/*
 * Binds the launcher layout's image and skip label to LauncherActivity's fields, forwards clicks
 * on both to onViewClicked, and undoes all of this in unbind.
 */
package com.lorromex.aijiyuan._activity._launcher;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class LauncherActivity_ViewBinding implements Unbinder {
    private LauncherActivity activity;

    private View ivLauncherView;
    private View tvSkipView;

    /**
     * Each view must exist in the source layout and is cast to its field's type. The click
     * listeners are debounced, so rapid repeated taps collapse before reaching onViewClicked. The
     * views are kept so that unbind can remove those listeners.
     */
    @UiThread
    public LauncherActivity_ViewBinding(final LauncherActivity target, View source) {
        this.activity = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_launcher, "field 'ivLauncher' and method 'onViewClicked'");
        target.ivLauncher = Utils.castView(view, R.id.iv_launcher, "field 'ivLauncher'", AppCompatImageView.class);
        this.ivLauncherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
        target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
        this.tvSkipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Can be called once; a second call throws because activity is already null. It clears the
     * activity's fields and the listeners so the views no longer call back into it.
     */
    @CallSuper
    @Override
    public void unbind() {
        LauncherActivity target = this.activity;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            target.ivLauncher = null;
            target.tvSkip = null;
            this.ivLauncherView.setOnClickListener((View.OnClickListener)null);
            this.ivLauncherView = null;
            this.tvSkipView.setOnClickListener((View.OnClickListener)null);
            this.tvSkipView = null;
        }
    }

}
