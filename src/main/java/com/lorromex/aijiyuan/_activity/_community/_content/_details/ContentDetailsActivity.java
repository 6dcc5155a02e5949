/*
 * Shows one content post and its comments. lazyLoad requests the detail, and showDetail then
 * builds a header above the comment list, sets the comment badge and collect state, and seeds the
 * first comment page; later pages come through loadData and showComments using the base class's
 * pageOffset. onClick routes taps on the comment bar, share and collect icons, with posting and
 * collecting done by ContentDetailsPresenter, whose callbacks update the badge or reload comments.
 * The cached contentDetail is state that sharing depends on, and the lifecycle overrides wrap each
 * super call in monitor begin/end hooks and release video playback on pause.
 */
package com.lorromex.aijiyuan._activity._community._content._details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._community._content._comment.ContentComChildActivity;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._news._details.CommentDialog;
import com.lorromex.aijiyuan._utils.ShareHelper;
import com.lorromex.aijiyuan._utils.ShareUrlUtil;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseRefreshActivity;
import com.veldazo.library.helper.DisplayUtils;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.helper.picture.adapter.PhotoAdapter;
import com.veldazo.library.widget.CheckedImageView;
import com.xsrm.news.mianchi.R;

import java.util.List;

@ModuleAnnotation("APP")
public class ContentDetailsActivity extends BaseRefreshActivity<Comment, ContentDetailsPresenter>
        implements ContentDetailsView, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rv_comments)
    RecyclerView rvComments;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.iv_collect)
    CheckedImageView ivCollect;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.tv_unread_num)
    TextView tvUnreadNum;
    /**
     * Created in initRecyclerView during initData; showDetail and the comment callbacks use it
     * without null checks.
     */
    private ContentCommentAdapter commentAdapter;
    /**
     * 传递参数
     */
    String infoId;
    /**
     * Passes the post id under the "infoId" extra that initData reads back. FLAG_ACTIVITY_NEW_TASK
     * lets callers start the screen from a non-activity context.
     */
    public static void start(Context context, String infoId) {
        Intent starter = new Intent(context, ContentDetailsActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra("infoId", infoId);
        context.startActivity(starter);
    }

    /**
     * Set only by showDetail and null until the detail arrives; the share branch does nothing
     * while it is null.
     */
    ContentDetail contentDetail;

    @Override
    public void initView() {
        // Every later call goes through this presenter without a null check, so they rely on this
        // method having run first.
        presenter = new ContentDetailsPresenter();
    }

    @Override
    public void showDetail(ContentDetail contentDetail) {
        hideLoading();
        this.contentDetail = contentDetail;
        // Shows the server's count, e.g. "12"; onCommentPosted later parses this text back as an
        // integer to increment it.
        tvUnreadNum.setText(String.valueOf(contentDetail.getCommentNum()));
        tvUnreadNum.setVisibility(contentDetail.getCommentNum() == 0 ? View.GONE : View.VISIBLE);
        // The post body goes in as an adapter header, so it scrolls together with the comment
        // rows.
        commentAdapter.addHeaderView(createHeaderView(contentDetail));
        commentAdapter.setNewData(contentDetail.getCommentList());
        // Checked only when isCollection is exactly 1.
        ivCollect.setChecked(contentDetail.getIsCollection() == 1);
    }

    private View createHeaderView(ContentDetail item) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_content_source, null, false);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvDate = view.findViewById(R.id.tv_time);
        TextView tvAite = view.findViewById(R.id.tv_aite);
        // Taps on the mention go to this activity's onClick, whose switch handles only the
        // comment, share and collect ids.
        tvAite.setOnClickListener(this);
        ImageView ivAvatar = view.findViewById(R.id.iv_cover);
        TextView tvContent = view.findViewById(R.id.tv_content);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        TextView tvLocation = view.findViewById(R.id.tv_location);

        FrameLayout frameLayout = view.findViewById(R.id.frameLayout);
        JzvdStd jzvdStd = view.findViewById(R.id.jzvdStd);

        ImageLoader.loadAvatar(item.getHeadPath(), ivAvatar);
        tvName.setText(item.getNickName());
        tvDate.setText(item.getCreateTime());
        tvContent.setText(item.getContent());
        tvLocation.setText(item.getAddress());
        // The mention keeps its layout default visibility unless userName is non-empty; for
        // example, "abc" becomes "@abc".
        if (!TextUtils.isEmpty(item.getUserName())) {
            tvAite.setVisibility(View.VISIBLE);
            tvAite.setText("@" + item.getUserName());
        }


        new PhotoAdapter(item.getImgs()).setupRecyclerView(recyclerView.getContext(), recyclerView, 0.75);
        // Shows the video block only when a video object exists with a non-empty poster URL; a
        // video without a poster image stays hidden.
        if (item.getVideoObj() != null && !TextUtils.isEmpty(item.getVideoObj().getImgUrl())) {
            frameLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
            // Height is 60% of screen width minus 24dp; for example, a 1080px screen at 3x density
            // gives (1080 − 72) × 0.6 = 604.8, truncated to 604px.
            layoutParams.height = (int) ((DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(24.0F)) * 0.6);
            frameLayout.setLayoutParams(layoutParams);
            // Prepares the player with the video URL and an empty title; the poster image is
            // loaded into posterImageView separately below.
            jzvdStd.setUp(item.getVideoObj().getVideoUrl(), "", 0);
            jzvdStd.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadPhoto(item.getVideoObj().getImgUrl(), jzvdStd.posterImageView);
        } else {
            frameLayout.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void lazyLoad() {
        // The loading indicator stays up until showDetail or onDetailFailed hides it.
        showLoading();
        presenter.loadDetail(infoId);
    }

    @Override
    public void onDetailFailed(int code, String msg) {
        hideLoading();
        showError(msg);
    }

    @Override
    public void onCommentsLoadFailed(int code, String msg) {
        // Comment-page failures are reported through the adapter's error handling rather than
        // showError.
        showAdapterError(commentAdapter, code, msg);
    }

    @Override
    public void onCollectFailed(int code, String msg) {
        showError(msg);
    }

    @Override
    protected void loadData() {
        // Requests the base class's current pageOffset with action 1; results come back through
        // showComments or onCommentsLoadFailed.
        presenter.loadComments(pageOffset, 1, infoId);
    }

    @Override
    public void showComments(List<Comment> data) {
        bindAdapterData(commentAdapter, data);
    }

    @Override
    public void onCommentFailed(int code, String msg) {
        showError(msg);
    }

    @Override
    public void onCommentPosted() {
        // Increments the badge by parsing its text, so "12" becomes "13". Integer.valueOf throws
        // if the text is not a number, so this relies on showDetail having written it.
        tvUnreadNum.setText(String.valueOf(Integer.valueOf(tvUnreadNum.getText().toString()) + 1));
        tvUnreadNum.setVisibility(View.VISIBLE);
        // Sets the base class's loadMode and restarts at page 1, then empties the rows so the
        // reload fills an empty list.
        loadMode = 654654;
        pageOffset = 1;
        commentAdapter.getData().clear();
        presenter.loadComments(pageOffset, 1, infoId);
    }

    @Override
    public void toggleCollect() {
        // Flips the local checked state after each successful collect call instead of reading a
        // value back from the server.
        ivCollect.setChecked(!ivCollect.isChecked());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_content_details;
    }

    @Override
    public void initData(Bundle bundle) {
        setToolbarTitle("详情");
        enableRefresh = false;
        // lazyLoad, loadData and the click handlers all read this id, so it must be set before any
        // request goes out.
        infoId = getIntent().getStringExtra("infoId");
        // The adapter must exist before the refresh layout is set up and before any load callback
        // touches it.
        initRecyclerView();
        initRefreshLayout(R.id.refreshLayout);
    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvComments.setLayoutManager(mLayoutManager);
        commentAdapter = new ContentCommentAdapter();
        rvComments.setAdapter(commentAdapter);
        // 点击回复跳转子评论
        commentAdapter.setOnItemChildClickListener(this);
    }

    @Override
    @OnClick({R.id.tv_comment, R.id.iv_share, R.id.iv_collect})
    public void onClick(View v) {
        // Each path out of this method, including the early login return, calls onClickEventExit
        // to pair with this enter call.
        WsActionMonitor.onClickEventEnter(this,
                "com.lorromex.aijiyuan._activity._community._content._details.ContentDetailsActivity", v);
        switch (v.getId()) {
            case R.id.tv_comment:
                // 评论
                if (BaseApplication.getInstance().getLoginToken().length() == 0) {
                    // An empty login token opens the login screen instead of the comment dialog.
                    LoginActivity.start(this);
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                CommentDialog commentDialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.CommentListener() {
                    @Override
                    public void onCommentSubmit(String content) {
                        // Only empty text is rejected; text made only of spaces passes this length
                        // check.
                        if (content.length() == 0) {
                            showError("评论不能为空！");
                            return;
                        }
                        showLoading();
                        hideKeyboard();
                        // Sends "0" as the target id, which the presenter posts as referenceId.
                        presenter.postComment(infoId, "0", content);
                    }
                });
                commentDialog.show(getSupportFragmentManager(), "comment");
                break;
            // Sharing needs the loaded detail for its id and text, so it does nothing before
            // showDetail has run.
            case R.id.iv_share:
                // 分享
                if (contentDetail == null) {
                    break;
                }
                // The share link appends the post id to a relative path, and the post's content is
                // passed as both text arguments.
                new ShareHelper().shareWebLink(this, ShareUrlUtil.buildShareUrl("/api/page/shareInfo?infoId=" + contentDetail.getInfoId()),
                        contentDetail.getContent(), contentDetail.getContent());
                break;
            // Sends only infoId, not the current checked state; toggleCollect flips the icon after
            // a successful call.
            case R.id.iv_collect:
                // 收藏
                presenter.collectContent(infoId);
                break;
            default:
                break;
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // tv_reply is the only child view registered for clicks, and the position indexes the
        // adapter's data through getItem.
        if (view.getId() == R.id.tv_reply) {
            Comment comment = commentAdapter.getItem(position);
            ContentComChildActivity.start(this, infoId, comment);
        }
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._details.ContentDetailsActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._details.ContentDetailsActivity");
        super.onPause();
        // Stops and releases every Jzvd player after the base pause, so video does not keep
        // playing once the screen is no longer in front.
        Jzvd.releaseAllVideos();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onBackPressed() {
        // When Jzvd handles the back press itself, returning here keeps the activity open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override below calls the monitor's begin hook, then super, then its end
        // hook.
        WsAppMonitor.activityOnCreateBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._details.ContentDetailsActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._details.ContentDetailsActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._details.ContentDetailsActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._details.ContentDetailsActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,
                "com.lorromex.aijiyuan._activity._community._content._details.ContentDetailsActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
