/*
 * ButterKnife-style binder for VoteFragment. The constructor looks up the RecyclerView with id
 * rv_vote in the root view and stores it in the fragment's rvVote field. unbind clears that field
 * again.
 */
package com.lorromex.aijiyuan._activity._community._activity._vote;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class VoteFragment_ViewBinding implements Unbinder {
    private VoteFragment target;

    @UiThread
    public VoteFragment_ViewBinding(VoteFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if rv_vote is missing or has the wrong type, so the layout
        // must contain a RecyclerView with this id.
        target.rvVote = Utils.findRequiredViewAsType(source, R.id.rv_vote, "field 'rvVote'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoteFragment target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvVote = null;
    }
}
