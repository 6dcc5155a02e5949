/*
 * Shows one ask-bar entry with its questions and their nested answers, and lets a signed-in user
 * post an answer or share the entry. It reads the entry id from its launch intent and asks
 * AskDetailPresenter for pages of questions. On the first page it rebuilds a header view with the
 * entry's own details, and later pages only add questions. Posting goes through a comment dialog
 * to the presenter: success starts a refresh, and failure shows a message.
 */
package com.lorromex.aijiyuan._activity._community._askbar._Details;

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

import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._news._details.CommentDialog;
import com.lorromex.aijiyuan._utils.ShareHelper;
import com.lorromex.aijiyuan._utils.ShareUrlUtil;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseRefreshActivity;
import com.veldazo.library.helper.DateUtils;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

@ModuleAnnotation("APP")
public class AskBarDetailsActivity extends BaseRefreshActivity<AskBarDetail.AskQuestion, AskDetailPresenter> implements AskDetailView, View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    AskBarDetailsAdapter detailAdapter;
    private String askId;
    //分享的数据
    AskBarDetail detail;

    /**
     * 启动界面
     */
    public static void start(Context context, String askId) {
        Intent intent = new Intent(context, AskBarDetailsActivity.class);
        // The new-task flag lets callers start it from a Context that is not an Activity, which
        // Android requires for such starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The key "askID" must match the one read in initData.
        intent.putExtra("askID", askId);
        context.startActivity(intent);
    }

    private View buildHeaderView(AskBarDetail item) {
        // Kept so the share button in this header can read the entry's title, content and share
        // URL. The share listener is set only here, after this assignment, so detail is filled
        // whenever share can be tapped.
        detail = item;
        // Inflating with the RecyclerView as parent, but not attached, gives the header fitting
        // layout params; the adapter attaches it later.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_ask_bar_details_header, recyclerView, false);
        ImageView icon = headerView.findViewById(R.id.iv_avatar);
        ImageLoader.loadAvatar(item.getHeadPic(), icon);
        ImageView cover = headerView.findViewById(R.id.iv_cover);
        ImageLoader.loadPhoto(item.getCoverUrl(), cover);
        TextView name = headerView.findViewById(R.id.tv_name);
        name.setText(item.getUserName());
        TextView posi = headerView.findViewById(R.id.tv_position);
        posi.setText(item.getPosition());
        TextView title = headerView.findViewById(R.id.tv_title);
        title.setText(item.getTitle());
        TextView date = headerView.findViewById(R.id.tv_date);
        ImageView share = headerView.findViewById(R.id.iv_share);
        share.setOnClickListener(this);

        // Same countdown choice as the list row: 3 means ended, 2 shows the time left to the end
        // and 1 shows the time left to the start. Each is measured once, from the clock at the
        // moment the header is built.
        if (item.getStatus() == 3) {
            date.setText("活动已结束");
        } else if (item.getStatus() == 2) {
            date.setText("距结束还有" + DateUtils.formatDuration(DateUtils.parseTime(item.getEndTime()) - System.currentTimeMillis()));
        } else if (item.getStatus() == 1) {
            date.setText("距离活动开始还有" + DateUtils.formatDuration(DateUtils.parseTime(item.getBeginTime()) - System.currentTimeMillis()));
        }

        TextView count = headerView.findViewById(R.id.tv_count);
        // Example: 5 questions and 3 replies show as "5问 3答".
        count.setText(item.getQuestionNum() + "问 " + item.getReplyNum() + "答");

        TextView content = headerView.findViewById(R.id.tv_des);
        content.setText(item.getContent());
        return headerView;
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        detailAdapter = new AskBarDetailsAdapter();
        recyclerView.setAdapter(detailAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_bar_details;
    }

    @Override
    public void initView() {
        presenter = new AskDetailPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        translucentStatusBar = true;
        lightStatusBar = false;
        // loadData sends this id with every page request, so it is read here before the refresh
        // layout is set up.
        askId = getIntent().getStringExtra("askID");
        initRecyclerView();
        initRefreshLayout(R.id.refreshLayout);
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * 展示问吧的详情
     */
    @Override
    public void showDetail(AskBarDetail askAndReplies) {
        // Page 1 is a fresh load, so old headers are removed before the new one is added. Without
        // the removal, each refresh would stack another header.
        if (pageOffset == 1) {
            detailAdapter.removeAllHeaderView();
            detailAdapter.addHeaderView(buildHeaderView(askAndReplies));
        }
        bindAdapterData(detailAdapter, askAndReplies.getAsk());
    }

    /**
     * 问吧的内容页面
     */
    @Override
    protected void loadData() {
        presenter.loadAnswers(askId, pageOffset);
    }

    /**
     * 提交评论
     */
    @Override
    public void onSubmitSuccess() {
        // Reached after submitAnswer succeeds. It hides the loading shown on submit and starts the
        // refresh layout, which reloads the list.
        hideLoading();
        refreshLayout.autoRefresh();
    }

    @Override
    public void onError(int code, String msg) {
        // Also ends the loading state started when an answer was submitted.
        hideLoading();
        showError(msg);
    }

    @Override
    @OnClick(R.id.tv_comment)
    public void onClick(View view) {
        // Every path through this method must reach onClickEventExit, which is why the early
        // return below calls it itself.
        WsActionMonitor.onClickEventEnter(this,
                "com.lorromex.aijiyuan._activity._community._askbar._Details.AskBarDetailsActivity", view);
        switch (view.getId()) {
            case R.id.iv_share:   //处理分享界面
                String url = detail.getShareUrl();
                // The stored share URL is passed through ShareUrlUtil before it is shared, with
                // the entry's title and content as text.
                url = ShareUrlUtil.buildShareUrl(url);
                new ShareHelper().shareWebLink(this, url,
                        detail.getTitle(),
                        detail.getContent());
                break;
            case R.id.tv_comment:   //底部的回复
                // With no login token, the user is sent to login and the click ends without
                // opening the dialog.
                if (BaseApplication.getInstance().getLoginToken().length() == 0) {
                    LoginActivity.start(this);
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                new CommentDialog("优质评论将会被优先展示", new CommentDialog.CommentListener() {
                    @Override
                    public void onCommentSubmit(String content) {
                        // Blank input is rejected with a "comment cannot be empty" message before
                        // any loading or network call.
                        if (content.length() == 0) {
                            showError("评论不能为空！");
                            return;
                        }
                        // Loading stays shown until onSubmitSuccess or onError hides it.
                        showLoading();
                        hideKeyboard();
                        presenter.submitAnswer(askId, content);
                    }
                }).show(getSupportFragmentManager(), "comment");
                break;
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override surrounds the base call with monitor begin and end calls under
        // the class name, and the super call stays between them.
        WsAppMonitor.activityOnCreateBegin(this,
                "com.lorromex.aijiyuan._activity._community._askbar._Details.AskBarDetailsActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
                "com.lorromex.aijiyuan._activity._community._askbar._Details.AskBarDetailsActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,
                "com.lorromex.aijiyuan._activity._community._askbar._Details.AskBarDetailsActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
                "com.lorromex.aijiyuan._activity._community._askbar._Details.AskBarDetailsActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
                "com.lorromex.aijiyuan._activity._community._askbar._Details.AskBarDetailsActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,
                "com.lorromex.aijiyuan._activity._community._askbar._Details.AskBarDetailsActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,
                "com.lorromex.aijiyuan._activity._community._askbar._Details.AskBarDetailsActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
