/*
 * Shows a paged, pull-to-refresh list of comments for one atlas and lets the user post a comment
 * or open the replies to an existing one. The activity reads the atlas id from its launching
 * Intent, builds the list, and asks AtlasCommentPresenter for pages, which come back through the
 * AtlasCommentView callbacks implemented here. A comment typed into CommentDialog goes to
 * submitComment. On success the list refreshes and an event is posted on the default EventBus. The
 * lifecycle overrides only wrap the superclass calls in monitor begin and end hooks.
 */
package com.lorromex.aijiyuan._activity._atlas._comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._atlas._comment._child.AtlasCommentChildActivity;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._news._details.CommentDialog;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseRefreshActivity;
import com.veldazo.library.http.bean.FollowEvent;
import com.xsrm.news.mianchi.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

@ModuleAnnotation("APP")
public class AtlasCommentActivity extends BaseRefreshActivity<AtlasComment, AtlasCommentPresenter> implements AtlasCommentView, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recyclerView)
    RecyclerView rvComment;

    /**
     * Created in initRecyclerView. The view callbacks below pass it to the base class or read
     * items from it.
     */
    AtlasCommentAdapter commentAdapter;

    /**
     * Set in initData from the "atlasId" extra that start writes, and sent with every load and
     * submit. It is null if the activity is launched without that extra.
     */
    private String atlasId;
    /**
     * Remembers which end toggleScroll jumped to last. It starts false, so the first tap goes to
     * the bottom.
     */
    private boolean scrolledToBottom = false;

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvComment.setLayoutManager(mLayoutManager);
        commentAdapter = new AtlasCommentAdapter();
        rvComment.setAdapter(commentAdapter);
        // The adapter registers clicks only on the reply count of each row, so onItemChildClick
        // fires for those.
        commentAdapter.setOnItemChildClickListener(this);
    }

    // Jumps between the first and the last comment on each call.
    private void toggleScroll() {
        if (scrolledToBottom) {
            scrolledToBottom = false;
            rvComment.scrollToPosition(0);
        } else {
            scrolledToBottom = true;
            // With 20 loaded items this scrolls to position 19.
            rvComment.scrollToPosition(commentAdapter.getItemCount() - 1);
        }
    }

    /**
     * Other screens use this entry point. The extra key must match the one read in initData.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, AtlasCommentActivity.class);
        intent.putExtra("atlasId", id);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // loadData and the submit path call presenter, so they depend on this having run first.
        presenter = new AtlasCommentPresenter();
    }

    @Override
    protected void loadData() {
        // Requests type 1 comments for this atlas at the pageOffset the base class tracks. The
        // presenter fixes the page size at 20.
        presenter.loadComments(1, atlasId, pageOffset);
    }

    @Override
    public void showCommentError(int type, String message) {
        hideLoading();
        // Loading was shown before the submit, so it is hidden before the message appears.
        showError(message);
    }

    @Override
    public void showComments(List<AtlasComment> atlasCommentList) {
        bindAdapterData(commentAdapter, atlasCommentList);
    }

    @Override
    public void showListError(int type, String message) {
        showAdapterError(commentAdapter, type, message);
    }

    @Override
    public void onCommentAdded(FollowEvent followEvent, int position) {
        hideLoading();
        // autoRefresh reloads the list so the new comment appears. The "add" string goes to any
        // EventBus subscriber of String events, and position is not used.
        refreshLayout.autoRefresh();
        EventBus.getDefault().post("add");
    }

    @OnClick({R.id.tv_comment, R.id.iv_comment, R.id.iv_back1})
    public void onClick(View v) {
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._atlas._comment.AtlasCommentActivity", v);
        switch (v.getId()) {
            case R.id.tv_comment:
                CommentDialog commentDialog = new CommentDialog("说说你的想法...", new CommentDialog.CommentListener() {
                    @Override
                    public void onCommentSubmit(String comment) {
                        // An empty string is rejected here without a request. Only length zero is
                        // checked.
                        if (comment.length() == 0) {
                            showError("评论不能为空！");
                        } else {
                            showLoading();
                            hideKeyboard();
                            // Sends a fixed referenceId of "0" and position -1. The position comes
                            // back unchanged in onCommentAdded.
                            presenter.submitComment(comment, atlasId, "0", -1);
                        }
                    }
                });
                commentDialog.show(getSupportFragmentManager(), "commentList");
                break;
            case R.id.iv_comment:
                toggleScroll();
                break;
            case R.id.iv_back1:
                onBackPressed();
                break;
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // An empty login token counts as logged out, so the login screen opens instead of the
        // replies.
        if (BaseApplication.getInstance().getLoginToken().length() == 0) {
            LoginActivity.start(this);
        } else {
            AtlasCommentChildActivity.start(this, atlasId, commentAdapter.getItem(position));
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        translucentStatusBar = true;
        ivBack.setImageResource(R.drawable.fork);
        atlasId = getIntent().getStringExtra("atlasId");
        setToolbarTitle("热门评论");
        initRefreshLayout(R.id.refreshLayout);
        initRecyclerView();
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        // The bindings in AtlasCommentActivity_ViewBinding require this layout to contain each
        // bound id.
        return R.layout.activity_video_comment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override brackets its superclass call with matching begin and end monitor
        // calls.
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._atlas._comment.AtlasCommentActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._atlas._comment.AtlasCommentActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._atlas._comment.AtlasCommentActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._atlas._comment.AtlasCommentActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._atlas._comment.AtlasCommentActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._atlas._comment.AtlasCommentActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._atlas._comment.AtlasCommentActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
