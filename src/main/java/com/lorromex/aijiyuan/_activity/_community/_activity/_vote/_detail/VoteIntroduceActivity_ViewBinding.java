/*
 * Binder for VoteIntroduceActivity. It fills the webView field from the layout's webView id and
 * clears it again on unbind.
 */
package com.lorromex.aijiyuan._activity._community._activity._vote._detail;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xsrm.news.mianchi.R;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("APP")
public class VoteIntroduceActivity_ViewBinding implements Unbinder {
    private VoteIntroduceActivity target;

    @UiThread
    public VoteIntroduceActivity_ViewBinding(VoteIntroduceActivity target, View source) {
        this.target = target;

        // Throws if the layout lacks a WebView with this id.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoteIntroduceActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
