/*
 * Shows the chat for one live session: it loads comments when first shown, polls for more every
 * five seconds, and lets a logged-in user post a comment. A Timer thread posts message 1 to a
 * Handler, which calls SceneChatPresenter.loadComments on the Looper of the thread that created
 * the fragment. Results come back through the SceneChatView callbacks. messages is the one list
 * shared by the adapter, polled batches and locally echoed comments. initData reads liveId, builds
 * the list and starts the timer.
 */
package com.lorromex.aijiyuan._activity._live._scene._details._chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._news._details.CommentDialog;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseFragment;
import com.veldazo.library.helper.DateUtils;
import com.veldazo.library.helper.PrefsUtils;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@ModuleAnnotation("APP")
public class SceneChatFragment extends BaseFragment<SceneChatPresenter>
    implements SceneChatView {
  @BindView(R.id.recyclerview) RecyclerView recyclerview;
  @BindView(R.id.tv_comment) TextView tvComment;
  SceneChatAdapter chatAdapter;
  View headerView;
  /**
   * commentText keeps the body being posted so that onCommentSent can show it without waiting for
   * a reload.
   */
  String liveId, commentText;
  /**
   * The adapter is always given this same list. showMessages appends each fetched batch to it, and
   * onCommentSent appends the user's own comment.
   */
  List<ChatComment> messages = new ArrayList<>();
  /**
   * Only what == 1 triggers a load, and it passes "no" as isFirst to mark a timed poll rather than
   * the first load.
   */
  Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      if (msg.what == 1) {
        presenter.loadComments(liveId, "no");
      }
      super.handleMessage(msg);
    }
  };

  Timer timer = new Timer();
  /**
   * This runs on the Timer's background thread, so it only posts a message instead of calling the
   * presenter directly.
   */
  TimerTask timerTask = new TimerTask() {
    @Override public void run() {
      Message message = new Message();
      message.what = 1;
      handler.sendMessage(message);
    }
  };

  /**
   * liveId is stored in the arguments bundle so that initData can read it back.
   */
  public static SceneChatFragment newInstance(String liveId) {
    SceneChatFragment fragment = new SceneChatFragment();
    Bundle bundle = new Bundle();
    bundle.putString("liveId", liveId);
    fragment.setArguments(bundle);
    return fragment;
  }

  @OnClick(R.id.tv_comment) public void onClick(View view) {
    WsActionMonitor.onClickEventEnter(this,
        "com.lorromex.aijiyuan._activity._live._scene._details._chat.SceneChatFragment", view);
    if (view.getId() == R.id.tv_comment) {
      // An empty login token is treated as not logged in. The login screen opens, and the click
      // exit is still reported before returning.
      if (BaseApplication.getInstance().getLoginToken().length() == 0) {
        LoginActivity.start(getActivity());
        WsActionMonitor.onClickEventExit(this);
        return;
      }
      CommentDialog dialog =
          new CommentDialog("优质评论将会被优先展示", new CommentDialog.CommentListener() {
            @Override public void onCommentSubmit(String body) {
              // A body is posted only if it is 1 to 150 characters long. For example, a
              // 151-character body shows an error and nothing is sent.
              if (body.length() == 0) {
                showError("评论不能为空！");
              } else if (body.length() > 150) {
                showError("留言内容过长~");
              } else {
                showActivityLoading();
                // The body is remembered for onCommentSent, which builds the local echo of the
                // comment from it.
                commentText = "";
                commentText = body;
                presenter.postComment(body, liveId);
              }
            }
          });
      dialog.show(getChildFragmentManager(), "commentList");
    }
    WsActionMonitor.onClickEventExit(this);
  }

  @Override public void initView() {
    presenter = new SceneChatPresenter();
  }

  private void initViews() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    recyclerview.setLayoutManager(layoutManager);
    chatAdapter = new SceneChatAdapter();
    recyclerview.setAdapter(chatAdapter);
    // The header is inflated once with no parent and then reused. showMessages removes it and adds
    // it back after each batch, so exactly one header is present.
    headerView =
        LayoutInflater.from(getContext()).inflate(R.layout.layout_scene_chat_header, null);
  }

  @Override public void lazyLoad() {
    presenter.loadComments(liveId, "yes");
  }

  @Override public void onFetchError(int code, String msg) {
    showError(msg);
  }

  @Override public void showMessages(List<ChatComment> chatComments) {
    messages.addAll(chatComments);
    chatAdapter.setNewData(messages);
    chatAdapter.removeAllHeaderView();
    chatAdapter.addHeaderView(headerView);
    // With the header at position 0, the last comment sits at index messages.size(). For example,
    // with 3 comments the rows are header 0 and comments 1 to 3, so the list scrolls to 3.
    recyclerview.smoothScrollToPosition(messages.size());
  }

  @Override public void onSendError(int code, String msg) {
    showError(msg);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Cancelling the timer and clearing queued messages stops polling from reaching the presenter
    // after the fragment is destroyed.
    timer.cancel();
    timerTask.cancel();
    handler.removeCallbacksAndMessages(null);
  }

  @Override public void onCommentSent() {
    ChatComment comment = new ChatComment();
    // The current time in milliseconds is divided by 1000, so whole seconds are passed; for
    // example, 5,432 ms becomes 5.
    comment.setCreateTime(
        DateUtils.formatDateTime(new Date().getTime() / 1000));
    comment.setContent(commentText);
    // The name and avatar come from stored preferences and fall back to empty strings, so the echo
    // shows the signed-in user.
    comment.setNickName(PrefsUtils.get("nickName", ""));
    comment.setHeadPath(PrefsUtils.get("userAvatar", ""));
    messages.add(comment);
    chatAdapter.setNewData(messages);
    recyclerview.smoothScrollToPosition(messages.size());
  }

  @Override public void initData(Bundle savedInstanceState) {
    liveId = getArguments().getString("liveId");
    initViews();
    // The first poll fires 5,000 ms after initData and then repeats every 5,000 ms until onDestroy
    // cancels it.
    timer.schedule(timerTask, 1000 * 5, 1000 * 5);
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_scene_chat;
  }
}
