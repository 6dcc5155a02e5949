/*
 * Binder for VoteDetailActivity. The constructor fills the webView, tvVote, videoPlayer and
 * ivCover fields from the source view. It also wires tv_vote clicks to onViewClicked. unbind nulls
 * those fields and removes the click listener it added.
 */
package com.lorromex.aijiyuan._activity._community._activity._vote._detail;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.xsrm.news.mianchi.R;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("APP")
public class VoteDetailActivity_ViewBinding implements Unbinder {
    private VoteDetailActivity target;

    /**
     * Kept after binding only so unbind can detach the listener from the same view.
     */
    private View voteButtonView;

    @UiThread
    public VoteDetailActivity_ViewBinding(final VoteDetailActivity target, View source) {
        this.target = target;

        View view;
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        // One lookup serves both the tvVote field and the click target. The description string
        // names both for the error raised if tv_vote is missing.
        view = Utils.findRequiredView(source, com.xsrm.news.mianchi.R.id.tv_vote, "field 'tvVote' and method 'onViewClicked'");
        target.tvVote = Utils.castView(view, com.xsrm.news.mianchi.R.id.tv_vote, "field 'tvVote'", TextView.class);
        voteButtonView = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the previous one
        // has finished being handled, so a double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.videoPlayer = Utils.findRequiredViewAsType(source, com.xsrm.news.mianchi.R.id.video_player, "field 'videoPlayer'", JzvdStd.class);
        target.ivCover = Utils.findRequiredViewAsType(source, com.xsrm.news.mianchi.R.id.iv_cover, "field 'ivCover'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoteDetailActivity target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.tvVote = null;
        target.videoPlayer = null;
        target.ivCover = null;

        // Removing the listener drops the anonymous class's reference to the activity held by the
        // view.
        voteButtonView.setOnClickListener(null);
        voteButtonView = null;
    }
}
