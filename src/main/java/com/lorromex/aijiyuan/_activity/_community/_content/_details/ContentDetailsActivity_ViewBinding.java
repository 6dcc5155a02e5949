/*
 * Binds ContentDetailsActivity's view fields and click handlers. The constructor looks up each
 * required view by id, assigns six fields, and attaches debouncing listeners to the comment text,
 * collect icon and share icon, all forwarding to target.onClick. The three clicked views are kept
 * so that unbind can detach their listeners; unbind clears the fields and listeners and may run
 * only once.
 */
package com.lorromex.aijiyuan._activity._community._content._details;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.widget.CheckedImageView;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class ContentDetailsActivity_ViewBinding implements Unbinder {
    private ContentDetailsActivity target;

    /**
     * Clicked views are held here rather than read from target, because unbind nulls the target's
     * fields and the share icon has no field at all.
     */
    private View tvCommentView;

    private View ivCollectView;

    private View ivShareView;

    @UiThread
    public ContentDetailsActivity_ViewBinding(final ContentDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView variants throw when the id is missing from source, using the
        // description text in the error message.
        target.rvComments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvComments'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
        target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
        tvCommentView = view;
        // Filters rapid repeat clicks before forwarding, so a double tap does not post or collect
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
        target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", CheckedImageView.class);
        ivCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
        target.tvUnreadNum = Utils.findRequiredViewAsType(source, R.id.tv_unread_num, "field 'tvUnreadNum'", TextView.class);
        // The share icon is bound only for its click handler and is not stored in any activity
        // field.
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
        ivShareView = view;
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
        ContentDetailsActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvComments = null;
        target.tvComment = null;
        target.ivComment = null;
        target.ivCollect = null;
        target.rlComment = null;
        target.tvUnreadNum = null;

        // Removing the listeners stops these views from calling back into the activity after
        // unbinding.
        tvCommentView.setOnClickListener(null);
        tvCommentView = null;
        ivCollectView.setOnClickListener(null);
        ivCollectView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
    }
}
