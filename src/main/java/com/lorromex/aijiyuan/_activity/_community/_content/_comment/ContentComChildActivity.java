/*
 * Screen that lists the replies under one parent comment and lets the user post a new reply to it.
 * start packs the content id and the parent Comment into the Intent. lazyLoad reads them back, and
 * loadData, createHeaderView and the reply dialog all dereference commentBean, so they rely on
 * lazyLoad having run first. Loaded pages reach showComments, which rebuilds a header from the
 * parent comment on page 1 before handing the data to the base class's bindAdapterData. A
 * submitted reply goes through the presenter, and on success the list is refreshed, not patched
 * locally. Every lifecycle override and onClick is wrapped in WsAppMonitor or WsActionMonitor
 * begin and end calls around the super or handler body.
 */
package com.lorromex.aijiyuan._activity._community._content._comment;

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

import com.lorromex.aijiyuan._activity._community._content._details.Comment;
import com.lorromex.aijiyuan._activity._news._details.CommentDialog;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshActivity;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

import java.util.List;

@ModuleAnnotation("APP")
public class ContentComChildActivity extends BaseRefreshActivity<Comment, ContentComChildPresenter> implements CommentView {
    /**
     * Parent comment taken from the Intent; it supplies the header contents and the id used both
     * for loading replies and as the reply's referenceId.
     */
    Comment commentBean;
    private String infoId;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    ContentComChildAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView rvComment;
    /**
     * Does not reorder any data; it only records which end of the list toggleSortOrder scrolled to
     * last.
     */
    private boolean sortDescending = false;

    private View createHeaderView() {
        // Inflated with a null parent and attachToRoot false, so the adapter, not this method,
        // decides where the header is placed.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_comment_header, null, false);
        TextView tvUsername = inflate.findViewById(R.id.tv_username);
        ImageView ivAvatar = inflate.findViewById(R.id.iv_avatar);
        TextView tvContent = inflate.findViewById(R.id.tv_content);
        TextView tvTime = inflate.findViewById(R.id.tv_time);

        tvUsername.setText(commentBean.getNickName());
        ImageLoader.loadAvatar(commentBean.getHeadPath(), ivAvatar);
        tvContent.setText(commentBean.getContent());
        tvTime.setText(commentBean.getCreateTime());

        return inflate;
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvComment.setLayoutManager(layoutManager);
        // The adapter is created only here, so showComments and toggleSortOrder require initData
        // to have run first.
        adapter = new ContentComChildAdapter();
        rvComment.setAdapter(adapter);
    }

    // 在列表顶部和底部之间切换滚动位置
    private void toggleSortOrder() {
        if (sortDescending) {
            sortDescending = false;
            // Turning the flag back off returns to position 0, the top, where the header sits once
            // page 1 has loaded.
            rvComment.scrollToPosition(0);
        } else {
            sortDescending = true;
            // Scrolls to the last adapter position; with the header added, the count includes it.
            rvComment.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    public static void start(Context context, String infoId, Comment comment) {
        Intent intent = new Intent(context, ContentComChildActivity.class);
        intent.putExtra("infoId", infoId);
        intent.putExtra("commentBean", comment);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Only creates the presenter; loading waits for loadData.
        presenter = new ContentComChildPresenter();
    }

    @Override
    public void lazyLoad() {
        infoId = getIntent().getStringExtra("infoId");
        // The Comment comes back through getSerializableExtra, matching the putExtra call in
        // start.
        commentBean = (Comment) getIntent().getSerializableExtra("commentBean");
    }

    @Override
    protected void loadData() {
        // Action is always 2, and the page number comes from the base class's pageOffset.
        presenter.loadComments(commentBean.getCommentId(), 2, pageOffset);
    }

    @Override
    public void showCommentError(int code, String msg) {
        showError(msg);
    }

    @Override
    public void onCommentAdded() {
        // Reloads through the refresh layout instead of inserting the new reply into the adapter.
        refreshLayout.autoRefresh();
    }

    @Override
    public void showComments(List<Comment> comments) {
        if (pageOffset == 1) {
            // Old headers are removed before a new one is added, so repeated page-1 loads
            // (refreshes) do not stack duplicate headers; later pages keep the existing header.
            adapter.removeAllHeaderView();
            // 添加头部视图
            adapter.addHeaderView(createHeaderView());
        }
        bindAdapterData(adapter, comments);
    }

    @Override
    public void showListError(int code, String msg) {
        showAdapterError(adapter, code, msg);
    }

    @OnClick({R.id.iv_back1, R.id.iv_comment, R.id.tv_comment})
    public void onClick(View view) {
        WsActionMonitor.onClickEventEnter(this,
                "com.lorromex.aijiyuan._activity._community._content._comment.ContentComChildActivity", view);
        int id = view.getId();
        // Handles three ids: iv_back1 goes back, iv_comment toggles the scroll end, tv_comment
        // opens the reply dialog, and any other id does nothing.
        if (id != R.id.iv_back1) {
            if (id != R.id.iv_comment) {
                if (id == R.id.tv_comment) {
                    new CommentDialog("优质评论将会被优先展示", new CommentDialog.CommentListener() {
                        @Override
                        public void onCommentSubmit(String comment) {
                            // Only a zero-length reply is rejected; whitespace-only text such as
                            // two spaces passes this check and is sent.
                            if (comment.length() == 0) {
                                ContentComChildActivity.this.showError("评论不能为空！");
                                return;
                            }
                            // Loading shown here is hidden by the presenter on both success and
                            // failure of addComment.
                            ContentComChildActivity.this.showLoading();
                            ContentComChildActivity.this.hideKeyboard();
                            ContentComChildActivity.this.presenter.addComment(ContentComChildActivity.this.infoId, ContentComChildActivity.this.commentBean.getCommentId(), comment);
                        }
                    }).show(getSupportFragmentManager(), "comment");
                }
            } else {
                this.toggleSortOrder();
            }
        } else {
            onBackPressed();
        }
        // onClick has no early return, so this exit call runs after every branch; the return above
        // belongs to the dialog listener.
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        translucentStatusBar = true;
        // ivBack (iv_back) only has its icon set here; the back action is bound to iv_back1 in
        // onClick.
        ivBack.setImageResource(R.drawable.fork);
        setToolbarTitle("热门评论");

        // The refresh layout is set up before the RecyclerView and adapter exist.
        initRefreshLayout(R.id.refreshLayout);
        initRecyclerView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_content_com_chi;
    }

    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._comment.ContentComChildActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._comment.ContentComChildActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._comment.ContentComChildActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._comment.ContentComChildActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._comment.ContentComChildActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._comment.ContentComChildActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._comment.ContentComChildActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
