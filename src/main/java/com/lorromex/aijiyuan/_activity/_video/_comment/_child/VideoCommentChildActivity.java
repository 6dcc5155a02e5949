/*
 * Shows one comment as a header above a paged, refreshable list of its replies, and lets the user
 * post a reply to it. start packs the video id and the parent comment into the intent, and
 * lazyLoad reads them back. loadData asks the presenter for the page at pageOffset, and
 * showComments rebuilds the header on page 1 before binding the rows. A reply goes from the input
 * dialog to presenter.postComment, and onCommentAdded reloads the list. lazyLoad must run before
 * loadData, and initRecyclerView before showComments, because those methods dereference comment
 * and commentAdapter.
 */
package com.lorromex.aijiyuan._activity._video._comment._child;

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

import com.lorromex.aijiyuan._activity._news._details.CommentDialog;
import com.lorromex.aijiyuan._activity._video._comment.VideoCommentPresenter;
import com.lorromex.aijiyuan._activity._video._comment.VideoCommentView;
import com.lorromex.aijiyuan._activity._video._player.VideoComment;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshActivity;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.http.bean.FollowEvent;
import com.xsrm.news.mianchi.R;

import java.util.List;

@ModuleAnnotation("APP")
public class VideoCommentChildActivity extends BaseRefreshActivity<VideoComment, VideoCommentPresenter> implements VideoCommentView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recyclerView)
    RecyclerView rvComment;

    private String videoId;
    /**
     * The parent comment. Its id scopes both the replies that are loaded and any reply that is
     * posted. It stays null until lazyLoad runs.
     */
    private VideoComment comment;

    /**
     * Created in initRecyclerView and null before it; showComments and onItemUpdated both use it.
     */
    VideoCommentChildAdapter commentAdapter;

    /**
     * Only records which end toggleOrder last scrolled to; the data order itself never changes.
     */
    private boolean reversed = false;

    /**
     * Inflated with a null root, so the header is a detached view that addHeaderView attaches
     * later. comment must already be set.
     */
    private View createHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_comment_header, null, false);
        TextView username = headerView.findViewById(R.id.tv_username);
        ImageView iv_avatar = headerView.findViewById(R.id.iv_avatar);
        TextView content = headerView.findViewById(R.id.tv_content);
        TextView time = headerView.findViewById(R.id.tv_time);

        username.setText(comment.getNickName());
        ImageLoader.loadAvatar(comment.getHeadPath(), iv_avatar);
        content.setText(comment.getComment());
        time.setText(comment.getCreateTime());
        return headerView;
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvComment.setLayoutManager(layoutManager);
        commentAdapter = new VideoCommentChildAdapter();
        rvComment.setAdapter(commentAdapter);
    }

    /**
     * Each call flips between the top and the last row. With 21 items, a call from the unreversed
     * state scrolls to position 20.
     */
    private void toggleOrder() {
        if (reversed) {
            reversed = false;
            rvComment.scrollToPosition(0);  // 回到顶部
        } else {
            reversed = true;
            rvComment.scrollToPosition(commentAdapter.getItemCount() - 1); // 跳到末尾
        }
    }

    /**
     * The keys must match the ones lazyLoad reads. Because lazyLoad uses getSerializableExtra, the
     * comment has to travel as a Serializable.
     */
    public static void start(Context context, String videoId, VideoComment comment) {
        Intent intent = new Intent(context, VideoCommentChildActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("videoCommentBean", comment);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // The presenter is created here, ahead of any loadData or postComment call that uses it.
        presenter = new VideoCommentPresenter();
    }

    @Override
    public void lazyLoad() {
        Intent intent = getIntent();
        videoId = getIntent().getStringExtra("videoId");
        comment = (VideoComment) intent.getSerializableExtra("videoCommentBean");
    }

    @Override
    protected void loadData() {
        // Replies are requested by the parent comment's id, not by video alone.
        presenter.loadComments(videoId, pageOffset, comment.getCommentId());
    }

    @Override
    public void onCommentError(int code, String msg) {
        showError(msg);
    }

    /**
     * Called by the presenter after a load failure, once it has already shown the message, so here
     * only the adapter's error state is updated.
     */
    @Override
    public void onItemUpdated(int code, String msg) {
        showAdapterError(commentAdapter, code, msg);
    }

    /**
     * Handles the three views wired in the ViewBinding. iv_back1 closes the screen; it is not the
     * iv_back field, which only has its image changed. The monitor enter and exit calls bracket
     * the whole switch.
     */
    @OnClick({R.id.iv_back1, R.id.iv_comment, R.id.tv_comment})
    public void onClick(View view) {
        WsActionMonitor.onClickEventEnter(this,
                "com.lorromex.aijiyuan._activity._video._comment._child.VideoCommentChildActivity", view);
        switch (view.getId()) {
            case R.id.iv_back1:
                onBackPressed();
                break;
            case R.id.iv_comment:
                toggleOrder();
                break;
            case R.id.tv_comment:
                CommentDialog dialog = new CommentDialog("说说你的想法...", new CommentDialog.CommentListener() {
                    @Override
                    public void onCommentSubmit(String content) {
                        // Only zero length is rejected, so whitespace-only text is still posted.
                        if (content.length() == 0) {
                            showError("评论不能为空！");
                        } else {
                            showLoading();
                            hideKeyboard();
                            // Position -1 is passed because the new reply is not inserted locally;
                            // onCommentAdded reloads the list instead.
                            presenter.postComment(2, content, videoId, comment.getCommentId(), -1);
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "comment");
                break;
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        translucentStatusBar = true;
        ivBack.setImageResource(R.drawable.fork);
        setToolbarTitle("热门评论");
        // The refresh layout is set up before the recycler view, so both exist before the first
        // load result arrives.
        initRefreshLayout(R.id.refreshLayout);
        initRecyclerView();
    }

    @Override
    public void showComments(List<VideoComment> videoComment) {
        hideLoading();
        hideKeyboard();
        // On page 1 the old header is removed before a fresh one is added, so a refresh does not
        // stack headers. Later pages leave the header as it is.
        if (pageOffset == 1) {
            commentAdapter.removeAllHeaderView();
            commentAdapter.addHeaderView(createHeaderView());
        }
        bindAdapterData(commentAdapter, videoComment);
    }

    @Override
    public void onCommentAdded(FollowEvent event, int position) {
        // The event and position are ignored; the refresh layout is told to refresh, which reloads
        // the list so the new reply appears.
        refreshLayout.autoRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_comment_child;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override brackets its super call with matching monitor begin and end
        // calls, in the same pattern as the ones below.
        WsAppMonitor.activityOnCreateBegin(this,
                "com.lorromex.aijiyuan._activity._video._comment._child.VideoCommentChildActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
                "com.lorromex.aijiyuan._activity._video._comment._child.VideoCommentChildActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,
                "com.lorromex.aijiyuan._activity._video._comment._child.VideoCommentChildActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
                "com.lorromex.aijiyuan._activity._video._comment._child.VideoCommentChildActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
                "com.lorromex.aijiyuan._activity._video._comment._child.VideoCommentChildActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,
                "com.lorromex.aijiyuan._activity._video._comment._child.VideoCommentChildActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,
                "com.lorromex.aijiyuan._activity._video._comment._child.VideoCommentChildActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
