/*
 * Shows one atlas comment as a list header with its replies below, in a pull-to-refresh list.
 * start packs the atlas id and the parent comment into the intent, lazyLoad reads them back, and
 * loadData asks the presenter for a page of replies keyed by the comment's component id. The
 * presenter answers through the AtlasCommentView callbacks: showComments rebuilds the header on
 * the first page and binds the rows, and the error callbacks end the loading state. Posting a
 * reply goes through CommentDialog, and onCommentAdded then triggers an automatic refresh of the
 * list.
 */
package com.lorromex.aijiyuan._activity._atlas._comment._child;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorromex.aijiyuan._activity._atlas._comment.AtlasComment;
import com.lorromex.aijiyuan._activity._atlas._comment.AtlasCommentView;
import com.lorromex.aijiyuan._activity._atlas._comment.AtlasCommentPresenter;
import com.lorromex.aijiyuan._activity._news._details.CommentDialog;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.base.BaseRefreshActivity;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

import java.util.List;

@ModuleAnnotation("APP")
public class AtlasCommentChildActivity extends BaseRefreshActivity<AtlasComment,AtlasCommentPresenter> implements AtlasCommentView{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recyclerView)
    RecyclerView rvComment;

    /**
     * Created in initRecyclerView; showComments and showListError both use it, so they must not
     * run before initData has built the list.
     */
    AtlasCommentChildAdapter adapter;

    private String atlasId;

    /**
     * Tracks only what the last tap on the scroll button did, not manual scrolling; false means
     * the next tap jumps to the last row.
     */
    private boolean atBottom = false;

    /**
     * Parent comment read from the intent; loadData, createHeaderView and reply submission all
     * dereference it.
     */
    private AtlasComment comment;

    @Override
    public void initView() {
        presenter = new AtlasCommentPresenter();
    }

    /**
     * The extra keys must match the ones read in lazyLoad; the comment travels as a Serializable
     * extra and is cast back from getSerializableExtra.
     */
    public static void start(Context context, String atlasId, AtlasComment comment) {
        Intent intent = new Intent(context, AtlasCommentChildActivity.class);
        intent.putExtra("atlasId",atlasId);
        intent.putExtra("AtlasCommentBean",comment);
        context.startActivity(intent);
    }

    @Override
    public void lazyLoad() {
        Intent intent = getIntent();
        // atlasId is used only when submitting a reply; the reply list itself is keyed by the
        // parent comment's component id.
        atlasId = getIntent().getStringExtra("atlasId");
        comment = (AtlasComment) intent.getSerializableExtra("AtlasCommentBean");
    }

    @Override
    protected void loadData() {
        // pageOffset is kept by BaseRefreshActivity and selects which page of replies is
        // requested.
        presenter.loadComments(2,comment.getComponentId(),pageOffset);
    }

    @Override
    public void showCommentError(int i, String s) {
        // The error and success paths both call hideLoading, which ends the loading state that the
        // reply dialog starts.
        hideLoading();
        showError(s);
    }

    @Override
    public void showComments(List<AtlasComment> list) {
        hideLoading();
        hideKeyboard();
        // Only when pageOffset is 1 is the header replaced; removing before adding keeps exactly
        // one header, and later pages just append rows under it.
        if(pageOffset == 1) {
            adapter.removeAllHeaderView();
            adapter.addHeaderView(createHeaderView());
        }
        bindAdapterData(adapter,list);
    }

    @Override
    public void showListError(int i, String s) {
        showAdapterError(adapter,i,s);
    }

    @Override
    public void onCommentAdded(FollowEvent bean, int pos) {
        hideLoading();
        // Instead of inserting the new reply into the adapter, the list relies on an automatic
        // refresh to show it.
        refreshLayout.autoRefresh();
    }

    private View createHeaderView() {
        // Inflated with a null parent, so layout params on the XML root are not applied; the
        // header reuses the reply row ids to show the parent's author, avatar, text and time.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_comment_header, null,false);
        TextView tvTitle = headerView.findViewById(R.id.tv_username);
        ImageView ivHead = headerView.findViewById(R.id.iv_avatar);
        TextView tvComment = headerView.findViewById(R.id.tv_content);
        TextView tvReplies = headerView.findViewById(R.id.tv_time);
        tvTitle.setText(comment.getNickName());
        ImageLoader.loadAvatar(comment.getHeadPath(),ivHead);
        tvComment.setText(comment.getContent());
        tvReplies.setText(comment.getCreateTime());
        return headerView;
    }

    @OnClick({R.id.tv_comment, R.id.iv_comment, R.id.iv_back1})
    public void onClick(View view) {
        // Enter and exit monitor calls bracket the whole handler, and every path through the
        // switch reaches the exit call.
        WsActionMonitor.onClickEventEnter(this,
                "com.lorromex.aijiyuan._activity._atlas._comment._child.AtlasCommentChildActivity", view);
        switch (view.getId()) {
            case R.id.tv_comment://填写评论
                new CommentDialog("说说你的想法...", new CommentDialog.CommentListener() {
                    @Override
                    public void onCommentSubmit(String message) {
                        // An empty string is rejected before any loading state is shown;
                        // whitespace-only text passes this check.
                        if(message.length() == 0) {
                            showError("评论不能为空！");
                        } else {
                            showLoading();
                            hideKeyboard();
                            // The reply is posted against atlasId and the parent's component id,
                            // with -1 as the last argument; the loading shown above ends in
                            // onCommentAdded or showCommentError.
                            presenter.submitComment(message,atlasId,comment.getComponentId(),-1);
                        }
                    }
                }).show(getSupportFragmentManager(), "commentList");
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

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvComment.setLayoutManager(layoutManager);
        adapter = new AtlasCommentChildAdapter();
        rvComment.setAdapter(adapter);
    }

    /**
     * Alternates between the top and the last adapter position. Example: with getItemCount() of 8,
     * the first tap scrolls to 7 and sets atBottom, and the second scrolls back to 0 and clears
     * it.
     */
    private void toggleScroll() {
        if(atBottom){
            atBottom = false;
            rvComment.scrollToPosition(0);
        }else {
            atBottom = true;
            rvComment.scrollToPosition(adapter.getItemCount()-1);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        translucentStatusBar = true;
        ivBack.setImageResource(R.drawable.fork);
        setToolbarTitle("评论详情");
        initRefreshLayout(R.id.refreshLayout);
        // initRecyclerView creates the adapter that the presenter callbacks later fill, so it has
        // to run here before any data arrives.
        initRecyclerView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_comment_child;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override wraps its super call between WsAppMonitor begin and end calls
        // that carry the fully qualified class name, so the monitored span covers the base class
        // work.
        WsAppMonitor.activityOnCreateBegin(this,
                "com.lorromex.aijiyuan._activity._atlas._comment._child.AtlasCommentChildActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
                "com.lorromex.aijiyuan._activity._atlas._comment._child.AtlasCommentChildActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,
                "com.lorromex.aijiyuan._activity._atlas._comment._child.AtlasCommentChildActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
                "com.lorromex.aijiyuan._activity._atlas._comment._child.AtlasCommentChildActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
                "com.lorromex.aijiyuan._activity._atlas._comment._child.AtlasCommentChildActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,
                "com.lorromex.aijiyuan._activity._atlas._comment._child.AtlasCommentChildActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,
                "com.lorromex.aijiyuan._activity._atlas._comment._child.AtlasCommentChildActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
