/*
 * Connects a ContentFragment to its inflated views. The constructor finds the list and the publish
 * button, stores them in the fragment's fields and routes publish-button clicks to the fragment's
 * onClick. unbind reverses all of this and may run only once per binding.
 */
package com.lorromex.aijiyuan._activity._community._content;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class ContentFragment_ViewBinding implements Unbinder {
    private ContentFragment target;

    private View publishView;

    @UiThread
    public ContentFragment_ViewBinding(final ContentFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        target.ivPublish = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_publish, "field 'ivPublish' and method 'onClick'"), R.id.iv_publish, "field 'ivPublish'", ImageView.class);
        publishView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // triggers the publish action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        final ContentFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding is cleared exactly
        // once.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.ivPublish = null;

        // Clearing the listener removes the button's hold on the click handler, which refers to
        // the fragment.
        publishView.setOnClickListener(null);
        publishView = null;
    }
}
