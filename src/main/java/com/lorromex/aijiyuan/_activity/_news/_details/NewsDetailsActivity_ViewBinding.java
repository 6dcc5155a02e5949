/*
 * Connects NewsDetailsActivity's layout views to its fields and routes their clicks to its
 * onClick. The constructor looks up each view by id in source and stores it in the matching target
 * field with a checked cast. For clickable views it also attaches a DebouncingOnClickListener that
 * forwards to target.onClick, and keeps the view here so unbind can detach it. unbind clears the
 * target fields and listeners and may run only once per binding.
 */
package com.lorromex.aijiyuan._activity._news._details;

import android.view.View;
import android.widget.FrameLayout;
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
public class NewsDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Nulled first in unbind; a null value marks the binding as already cleared.
     */
    private NewsDetailsActivity target;

    /**
     * Each View field keeps a clicked view only so unbind can remove its listener; three of them
     * (comment icon, listen, menu) have no field on the target.
     */
    private View collectView;

    private View shareView;

    private View bottomBackView;

    private View commentTextView;

    private View avatarTopView;

    private View commentIconView;

    private View listenTopView;

    private View menuView;

    /**
     * Runs on the main thread with the inflated layout as source; a missing id or a view of the
     * wrong class stops binding with an IllegalStateException from Utils.
     */
    @UiThread
    public NewsDetailsActivity_ViewBinding(final NewsDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.flVideoContainer = Utils.findRequiredViewAsType(source, R.id.fl_video_container, "field 'flVideoContainer'", FrameLayout.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'rlTitle'", RelativeLayout.class);
        target.rvComments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvComments'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
        target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", CheckedImageView.class);
        collectView = view;
        // DebouncingOnClickListener drops further clicks until its re-enable step, posted to the
        // main thread, has run, so a fast double tap on collect reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views bound without a listener only fill the target field.
        target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
        target.tvUnreadNum = Utils.findRequiredViewAsType(source, R.id.tv_unread_num, "field 'tvUnreadNum'", TextView.class);
        shareView = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
        target.ivShare = Utils.castView(shareView, R.id.iv_share, "field 'ivShare'", ImageView.class);
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        bottomBackView = Utils.findRequiredView(source, R.id.iv_bottom_back, "field 'ivBottomBack' and method 'onClick'");
        target.ivBottomBack = Utils.castView(bottomBackView, R.id.iv_bottom_back, "field 'ivBottomBack'", ImageView.class);
        bottomBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        commentTextView = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
        target.tvComment = Utils.castView(commentTextView, R.id.tv_comment, "field 'tvComment'", TextView.class);
        commentTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        avatarTopView = Utils.findRequiredView(source, R.id.iv_avatar_top, "field 'ivAvatarTop' and method 'onClick'");
        target.ivAvatarTop = Utils.castView(avatarTopView, R.id.iv_avatar_top, "field 'ivAvatarTop'", ImageView.class);
        avatarTopView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitleTop = Utils.findRequiredViewAsType(source, R.id.tv_title_top, "field 'tvTitleTop'", TextView.class);
        // Click-only binding: the view is never stored on the target, so the activity sees it only
        // as the view passed to onClick.
        view = Utils.findRequiredView(source, R.id.iv_comment, "method 'onClick'");
        commentIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_listen_top, "method 'onClick'");
        listenTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_menu, "method 'onClick'");
        menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and then nulling this.target makes a second unbind throw
        // IllegalStateException instead of clearing fields twice.
        NewsDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to the bound views.
        target.flVideoContainer = null;
        target.rlTitle = null;
        target.rvComments = null;
        target.ivCollect = null;
        target.rlVideo = null;
        target.tvUnreadNum = null;
        target.ivShare = null;
        target.ivBottomBack = null;
        target.tvComment = null;
        target.ivAvatarTop = null;
        target.tvTitleTop = null;

        // Removing each listener drops the anonymous listener that captured target, so these views
        // no longer reach the activity.
        collectView.setOnClickListener(null);
        collectView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        bottomBackView.setOnClickListener(null);
        bottomBackView = null;
        commentTextView.setOnClickListener(null);
        commentTextView = null;
        avatarTopView.setOnClickListener(null);
        avatarTopView = null;
        commentIconView.setOnClickListener(null);
        commentIconView = null;
        listenTopView.setOnClickListener(null);
        listenTopView = null;
        menuView.setOnClickListener(null);
        menuView = null;
    }
}
