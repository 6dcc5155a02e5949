/*
 * Lists comments for the video whose id came in the "videoId" extra, in a pull-to-refresh
 * RecyclerView handled by BaseRefreshActivity. loadData requests the page at pageOffset from
 * VideoCommentPresenter, and results return in showComments. A comment is written in CommentDialog
 * and sent with presenter.postComment; on success onCommentAdded refreshes the list and posts the
 * string "add" on EventBus. Tapping a row's reply count opens the child-comment screen for that
 * comment.
 */
package com.lorromex.aijiyuan._activity._video._comment;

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
import com.lorromex.aijiyuan._activity._news._details.CommentDialog;
import com.lorromex.aijiyuan._activity._video._comment._child.VideoCommentChildActivity;
import com.lorromex.aijiyuan._activity._video._player.VideoComment;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshActivity;
import com.veldazo.library.http.bean.FollowEvent;
import com.xsrm.news.mianchi.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("APP")
public class VideoCommentActivity extends BaseRefreshActivity<VideoComment, VideoCommentPresenter> implements VideoCommentView, BaseQuickAdapter.OnItemChildClickListener {
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.recyclerView)
  RecyclerView rvComment;
  com.lorromex.aijiyuan._activity._video._comment.VideoCommentAdapter adapter;
  private String videoId;
  /**
   * Records which end the comment icon last jumped to; only toggleScrollPosition reads or changes
   * it.
   */
  private boolean scrolledToBottom = false;

  private void initRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    rvComment.setLayoutManager(layoutManager);
    adapter = new com.lorromex.aijiyuan._activity._video._comment.VideoCommentAdapter();
    rvComment.setAdapter(adapter);
    adapter.setOnItemChildClickListener(this);
  }

  /**
   * Alternates between the last item and the top. With 20 items, the first tap scrolls to 19 and
   * the next to 0.
   */
  private void toggleScrollPosition() {
    if (scrolledToBottom) {
      scrolledToBottom = false;
      rvComment.scrollToPosition(0);
    } else {
      scrolledToBottom = true;
      rvComment.scrollToPosition(adapter.getItemCount() - 1);
    }
  }

  /**
   * The extra key "videoId" has to match the key read in initData.
   */
  public static void start(Context context, String videoId) {
    Intent starter = new Intent(context, VideoCommentActivity.class);
    starter.putExtra("videoId", videoId);
    context.startActivity(starter);
  }

  @OnClick({R.id.tv_comment, R.id.iv_comment, R.id.iv_back1})
  public void onClick(View view) {
    WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._video._comment.VideoCommentActivity",
        view);
    switch (view.getId()) {
      case R.id.tv_comment:
      /*评论话题*/
        CommentDialog commentDialog = new CommentDialog("说说你的想法...", new CommentDialog.CommentListener() {
          @Override
          public void onCommentSubmit(String content) {
            // The length check is on the raw text, so spaces alone pass. Empty text shows an error
            // and sends nothing.
            if (content.length() == 0) {
              showError("评论不能为空！");
            } else {
              showLoading();
              hideKeyboard();
              // The loader and keyboard hide happen before the request. The result arrives in
              // onCommentAdded or onCommentError, and both hide the loader.
              presenter.postComment(2, content, videoId, "", -1);
            }
          }
        });
        commentDialog.show(getSupportFragmentManager(), "comment");
        break;
      case R.id.iv_comment:
        toggleScrollPosition();
        break;
      case R.id.iv_back1:
        onBackPressed();
        break;
    }
    WsActionMonitor.onClickEventExit(this);
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    translucentStatusBar = true;
    ivBack.setImageResource(R.drawable.fork);
    // videoId must be set before the refresh layout and list are initialised, since loadData reads
    // it.
    videoId = getIntent().getStringExtra("videoId");
    setToolbarTitle("热门评论");
    initRefreshLayout(R.id.refreshLayout);
    initRecyclerView();
  }

  @Override
  public void lazyLoad() {

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_video_comment;
  }

  @Override
  public void initView() {
    presenter = new VideoCommentPresenter();
  }

  @Override
  protected void loadData() {
    // pageOffset comes from the base class, and the empty third argument is passed as is.
    presenter.loadComments(videoId, pageOffset, "");
  }

  @Override
  public void showComments(List<VideoComment> results) {
    // Hands the page to the base class's bindAdapterData together with this screen's adapter.
    bindAdapterData(adapter, results);
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // Looks the comment up in this.adapter; the only child click registered by VideoCommentAdapter
    // is tv_reply, so this runs on the reply count.
    VideoCommentChildActivity.start(this, videoId, this.adapter.getItem(position));
  }

  @Override
  public void onCommentAdded(FollowEvent event, int position) {
    hideLoading();
    // autoRefresh reloads the list so the new comment appears. The "add" String event tells other
    // subscribers that a comment was posted.
    refreshLayout.autoRefresh();
    EventBus.getDefault().post("add");
  }

  @Override
  public void onCommentError(int errCode, String errMsg) {
    hideLoading();
    showError(errMsg);
  }

  @Override
  public void onItemUpdated(int position, String body) {
    showAdapterError(adapter, position, body);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This and the following lifecycle overrides only wrap the super call in WsAppMonitor
    // begin/end calls.
    WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._video._comment.VideoCommentActivity",
        savedInstanceState);
    super.onCreate(savedInstanceState);
    WsAppMonitor.activityOnCreateEnd(this);
  }

  @Override
  public void onDestroy() {
    WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._video._comment.VideoCommentActivity");
    super.onDestroy();
    WsAppMonitor.activityOnDestroyEnd(this);
  }

  @Override
  public void onPause() {
    WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._video._comment.VideoCommentActivity");
    super.onPause();
    WsAppMonitor.activityOnPauseEnd(this);
  }

  @Override
  public void onRestart() {
    WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._video._comment.VideoCommentActivity");
    super.onRestart();
    WsAppMonitor.activityOnRestartEnd(this);
  }

  @Override
  public void onResume() {
    WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._video._comment.VideoCommentActivity");
    super.onResume();
    WsAppMonitor.activityOnResumeEnd(this);
  }

  @Override
  public void onStart() {
    WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._video._comment.VideoCommentActivity");
    super.onStart();
    WsAppMonitor.activityOnStartEnd(this);
  }

  @Override
  public void onStop() {
    WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._video._comment.VideoCommentActivity");
    super.onStop();
    WsAppMonitor.activityOnStopEnd(this);
  }
}
