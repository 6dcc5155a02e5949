/*
 * Shows the replies to a single comment, with that parent comment drawn as a header row above a
 * paged list. The news id and parent comment arrive as intent extras written by start and read in
 * lazyLoad. They must be set before loadData or createHeaderView runs, because both read
 * commentBean. Pages are fetched through CommentChildPresenter and come back via showComments. A
 * successful post or delete comes back via onCommentAdded or removeComment, and a failed one hides
 * the loading state and shows an error.
 */
package com.lorromex.aijiyuan._activity._news._comment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._news._details.CommentDialog;
import com.lorromex.aijiyuan._activity._news._details.CommentInfo;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshActivity;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

import java.util.List;

/**
 * Base class type parameters tie the refresh list to CommentInfo rows and to this screen's
 * presenter, and the screen also receives child-view clicks from the reply adapter.
 */
@ModuleAnnotation("APP")
public class CommentChildActivity extends BaseRefreshActivity<CommentInfo, CommentChildPresenter> implements CommentChildView, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recyclerView)
    RecyclerView rvComment;
    /**
     * Article id from the launching intent, passed to the presenter as the article for both
     * posting and deleting replies.
     */
    private String newsId;
    CommentChildAdapter commentAdapter;
    /**
     * Parent comment whose id is used to load replies and as the reference id for new replies.
     */
    private CommentInfo commentBean;
    /**
     * Remembers which end of the list the comment icon last scrolled to, so the next tap goes the
     * other way.
     */
    private boolean isReversed = false;

    /**
     * Builds a fresh header view from the parent comment each time, so showComments can drop and
     * re-add it without sharing one view instance.
     */
    private View createHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_comment_header, null, false);
        TextView tvName = view.findViewById(R.id.tv_username);
        ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvTime = view.findViewById(R.id.tv_time);
        tvName.setText(commentBean.getUserName());
        ImageLoader.loadAvatar(commentBean.getHeadPath(), ivAvatar);
        tvContent.setText(commentBean.getContent());
        tvTime.setText(commentBean.getCreateTime());
        return view;
    }

    private void initRecyclerView() {
        LinearLayoutManager commentManager = new LinearLayoutManager(this);
        rvComment.setLayoutManager(commentManager);
        commentAdapter = new CommentChildAdapter();
        // Routes taps on child views such as the delete button to onItemChildClick.
        commentAdapter.setOnItemChildClickListener(this);
        rvComment.setAdapter(commentAdapter);
    }

    /**
     * 在列表顶部与底部之间切换滚动位置
     */
    private void toggleScrollPosition() {
        // Alternates on each tap: the first goes to the last adapter row, the next back to row 0.
        // getItemCount includes the header row, so with one header and 5 replies it scrolls to
        // position 5.
        if (isReversed) {
            isReversed = false;
            rvComment.scrollToPosition(0);
        } else {
            isReversed = true;
            rvComment.scrollToPosition(commentAdapter.getItemCount() - 1);
        }
    }

    /**
     * The extra keys here must match the ones read back in lazyLoad.
     */
    public static void start(Context context, String articleId, CommentInfo comment) {
        Intent commentIntent = new Intent(context, CommentChildActivity.class);
        commentIntent.putExtra("newsID", articleId);
        commentIntent.putExtra("commentBean", comment);
        context.startActivity(commentIntent);
    }

    @Override
    public void initView() {
        presenter = new CommentChildPresenter();
    }

    @Override
    public void lazyLoad() {
        Intent newsIntent = getIntent();
        newsId = getIntent().getStringExtra("newsID");
        // The comment is read back as a Serializable extra, matching how start stored it.
        commentBean = (CommentInfo) newsIntent.getSerializableExtra("commentBean");
    }

    @Override
    protected void loadData() {
        // Type 2 asks the presenter for replies to a comment rather than to an article. pageOffset
        // is the page index kept by the refresh base class.
        presenter.loadComments(commentBean.getCommentId(), 2, pageOffset);
    }

    @Override
    public void showError(int errorCode, String message) {
        showError(message);
    }

    @Override
    public void onCommentAdded() {
        // Reloads the list through the refresh layout so the new reply can be fetched from the
        // server.
        refreshLayout.autoRefresh();
    }

    @Override
    public void showComments(List<CommentInfo> commentInfo) {
        // On the first page the old header is removed before a new one is added. Without this,
        // each pull-to-refresh would stack another header.
        if (pageOffset == 1) {
            commentAdapter.removeAllHeaderView();
            // 添加头部
            commentAdapter.addHeaderView(createHeaderView());
        }
        bindAdapterData(commentAdapter, commentInfo);
    }

    @Override
    public void showCommentsError(int errorCode, String message) {
        showAdapterError(commentAdapter, errorCode, message);
    }

    @Override
    public void removeComment(int position) {
        commentAdapter.getData().remove(position);
        // The adapter row is offset by the header count. With one header, data index 0 is adapter
        // row 1.
        commentAdapter.notifyItemRemoved(position + commentAdapter.getHeaderLayoutCount());
    }

    /**
     * One handler serves the reply box, the scroll icon and the back icon. The binding class wires
     * these taps through debouncing listeners.
     */
    @OnClick({R.id.tv_comment, R.id.iv_comment, R.id.iv_back1})
    public void onClick(View view) {
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._news._comment.CommentChildActivity", view);
        switch (view.getId()) {
            case R.id.iv_back1:
                onBackPressed();
                break;
            case R.id.tv_comment:
                new CommentDialog("优质评论将会被优先展示", new CommentDialog.CommentListener() {
                    @Override
                    public void onCommentSubmit(String result) {
                        // An empty submission is rejected locally and never reaches the presenter.
                        if (result.length() == 0) {
                            showError("评论不能为空！");
                        } else {
                            showLoading();
                            hideKeyboard();
                            // Passing the parent comment's id makes the presenter send it as the
                            // reference id, so the post becomes a reply to that comment.
                            presenter.postComment(newsId, commentBean.getCommentId(), result);
                        }
                    }
                }).show(getSupportFragmentManager(), "comment");
                break;
            case R.id.iv_comment:
                toggleScrollPosition();
                break;
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the delete button is handled, and the adapter shows it only on the logged-in user's
        // own replies.
        if (view.getId() == R.id.tv_delete) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("确认删除评论？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            WsActionMonitor.dialogOnClickEventEnter(this,
                                    "com.lorromex.aijiyuan._activity._news._comment.CommentChildActivity$2", dialog, which);
                            showLoading();
                            // position is the data index from the adapter, so getItem returns the
                            // reply itself. The same index is handed back later to removeComment.
                            presenter.deleteComment(newsId, commentAdapter.getItem(position).getCommentId(), position);
                            WsActionMonitor.dialogOnClickEventExit(this);
                        }
                    })
                    .create().show();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The status-bar flag is set before the refresh layout and list are initialised.
        translucentStatusBar = true;
        ivBack.setImageResource(R.drawable.fork);
        setToolbarTitle("热门评论");
        initRefreshLayout(R.id.refreshLayout);
        initRecyclerView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_child;
    }

    /**
     * Each lifecycle override calls the matching monitor begin and end methods around the super
     * call.
     */
    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._news._comment.CommentChildActivity",
                bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._news._comment.CommentChildActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._news._comment.CommentChildActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._news._comment.CommentChildActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._news._comment.CommentChildActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._news._comment.CommentChildActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._news._comment.CommentChildActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
