/*
 * Shows one news article with its comments, and lets the user like, follow, collect, comment on,
 * share or listen to it. initData reads the article id from the intent and builds the comment
 * list. lazyLoad asks the presenter for the detail, and showArticle then stacks the header views
 * above the comments: title, source, web or photo body, or a video player, and recommendations.
 * The other presenter results come back through the NewsDetailsView callbacks, which change the
 * shared newsDetail object and the views that show it. Font size changes arrive through EventBus,
 * and the lifecycle methods pause, resume and release the video, speech, web view and read-time
 * timer.
 */
package com.lorromex.aijiyuan._activity._news._details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._news.NewsAdapter;
import com.lorromex.aijiyuan._activity._news.NewsArticle;
import com.lorromex.aijiyuan._activity._news._area.SpecialAreaActivity;
import com.lorromex.aijiyuan._activity._news._comment.CommentChildActivity;
import com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity;
import com.lorromex.aijiyuan._activity._web.WebActivity;
import com.lorromex.aijiyuan._utils.AppConfig;
import com.lorromex.aijiyuan._utils.ShareHelper;
import com.lorromex.aijiyuan._utils.ShareUrlUtil;
import com.lorromex.aijiyuan._utils.SpeechPlayer;
import com.lorromex.aijiyuan._utils.WebViewHelper;
import com.lorromex.aijiyuan._witget.DraggableFloatWindow;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.apm.core.WsApm;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseRefreshActivity;
import com.veldazo.library.helper.DisplayUtils;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.helper.PrefsUtils;
import com.veldazo.library.helper.picture.PictureHelper;
import com.veldazo.library.helper.picture.adapter.PhotoAdapter;
import com.veldazo.library.util.Logger2;
import com.veldazo.library.widget.CheckedImageView;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A view for NewsDetailsPresenter. Paging state such as pageOffset, loadMode and emptyView is
 * inherited from BaseRefreshActivity, and clicks on the header views and both adapters all come
 * back to this activity.
 */
@ModuleAnnotation("APP")
public class NewsDetailsActivity extends BaseRefreshActivity<CommentInfo, NewsDetailsPresenter> implements NewsDetailsView,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {
    @BindView(R.id.rv_comments)
    RecyclerView rvComments;
    @BindView(R.id.iv_bottom_back)
    ImageView ivBottomBack;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_unread_num)
    TextView tvUnreadNum;
    @BindView(R.id.iv_collect)
    CheckedImageView ivCollect;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_avatar_top)
    ImageView ivAvatarTop;
    @BindView(R.id.tv_title_top)
    TextView tvTitleTop;
    @BindView(R.id.fl_video_container)
    FrameLayout flVideoContainer;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;

    /**
     * Kept in a field because the scroll listener reads its first child's Y to reset the scroll
     * counter.
     */
    LinearLayoutManager layoutManager;

    /** 记录新闻ID */
    private String newsId;
    /** 语音播报 */
    private SpeechPlayer listenHelper;
    /** 文章详细信息 */
    protected ArticleDetail newsDetail;
    /** 推荐列表适配器 */
    private NewsAdapter recommendAdapter;
    /** 评论列表适配器 */
    private CommentAdapter commentAdapter;

    /** 点赞数文本控件 */
    CheckedTextView praiseText;
    /** 关注文本控件 */
    CheckedTextView focusText;
    /** WebView控件 */
    WebView webView;
    /** WebView全屏视频处理 */
    VideoChromeClient videoChromeClient;
    /** 正文文本内容控件 */
    TextView contentText;

    /** 分享后返回页面时需要处理的标志 */
    private boolean shouldRefreshOnRestart = false;
    /** 是否为MP4视频 */
    private boolean isMp4Video = false;
    /** 滚动距离 */
    private int scrollDistance;
    /** 是否已初始化视频播放器 */
    private boolean videoInitialized = false;
    /** 评论列表是否已滚动到评论位置 */
    private boolean commentsAtTop = false;

    /**
     * Created in showArticle. onDestroy removes its pending message and clears it.
     */
    private ReadTimeHandler readTimeHandler;

    @Override
    public void initView() {
        // All server calls go through the presenter. Their results return through the
        // NewsDetailsView methods below.
        presenter = new NewsDetailsPresenter();
    }

    @Override
    @OnClick({R.id.iv_comment, R.id.iv_bottom_back, R.id.iv_collect, R.id.iv_share, R.id.iv_avatar_top,
            R.id.iv_listen_top, R.id.tv_comment, R.id.iv_menu})
    public void onClick(View v) {
        // Every early return below calls onClickEventExit first, so each enter report to the
        // monitoring agent has a matching exit.
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._news._details.NewsDetailsActivity", v);
        switch (v.getId()) {
            // 头像
            case R.id.iv_avatar:
            // iv_avatar sits inside the source header and gets this listener from
            // setOnClickListener in createSourceHeader, not from the annotation. The same is true
            // of tv_focus, iv_qrcode, tv_praise_num and the five share icons.
            case R.id.iv_avatar_top:
                // 判断是否已经登录
                if (BaseApplication.getInstance().getLoginToken().length() == 0) {
                    // An empty login token means no user is signed in. The login screen opens and
                    // the click does nothing else.
                    LoginActivity.start(this);
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                if (newsDetail != null) {
                    UserHomepageActivity.startUserHomepage(this, newsDetail.getPublishId());
                }
                break;
            // 关注
            case R.id.tv_focus:
                // 判断是否已经登录
                if (BaseApplication.getInstance().getLoginToken().length() == 0) {
                    LoginActivity.start(this);
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                if (newsDetail != null) {
                    // The result comes back in toggleFollow, which flips the local follow flag and
                    // the label.
                    presenter.toggleSubscription(newsDetail.getPublishId());
                }
                break;
            // 二维码
            case R.id.iv_qrcode:
                if (newsDetail != null) {
                    List<String> photos = new ArrayList<>();
                    photos.add(newsDetail.getQrcodeImg());
                    // Previews a one-item list that holds only the QR image, starting at index 0.
                    PictureHelper.preview(this, photos, 0);
                }
                break;
            // 点赞数
            case R.id.tv_praise_num:
                // 判断是否已经登录
                if (BaseApplication.getInstance().getLoginToken().length() == 0) {
                    LoginActivity.start(this);
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                if (newsDetail != null) {
                    // showLikeResult hides this loading indicator again.
                    showLoading();
                    presenter.praiseArticle(newsDetail.getArticleId());
                }
                break;
            // 微信
            case R.id.iv_wechat:
                shareTo(SHARE_MEDIA.WEIXIN);
                // The flag makes onRestart report the share to the server once the user comes back
                // from the share app.
                shouldRefreshOnRestart = true;
                break;
            // 微信朋友圈
            case R.id.iv_circle:
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                shouldRefreshOnRestart = true;
                break;
            // qq
            case R.id.iv_qq:
                shareTo(SHARE_MEDIA.QQ);
                shouldRefreshOnRestart = true;
                break;
            // qq空间
            case R.id.iv_qzone:
                shareTo(SHARE_MEDIA.QZONE);
                shouldRefreshOnRestart = true;
                break;
            // 微博
            case R.id.iv_weibo:
                shareTo(SHARE_MEDIA.SINA);
                shouldRefreshOnRestart = true;
                break;
            // 返回
            case R.id.iv_bottom_back:
                onBackPressed();
                break;
            // 滚动到评论
            case R.id.iv_comment:
                // Each tap switches between the top of the list and the first comment.
                toggleCommentScroll();
                break;
            // 评论
            case R.id.tv_comment:
                // An isComment of 0 means commenting is off for this article. A detail that has
                // not loaded yet gets the same message.
                if (newsDetail != null && newsDetail.getIsComment() != 0) {
                    // 判断是否已经登录
                    if (BaseApplication.getInstance().getLoginToken().length() == 0) {
                        LoginActivity.start(this);
                        WsActionMonitor.onClickEventExit(this);
                        return;
                    }
                    // 打开评论对话框
                    new CommentDialog("优质评论将会被优先展示", new CommentDialog.CommentListener() {
                        @Override
                        public void onCommentSubmit(String comment) {
                            // The check looks only at length, so a comment made only of spaces is
                            // still sent.
                            if (comment.length() == 0) {
                                showError("评论不能为空！");
                            } else {
                                showLoading();
                                // 隐藏软键盘
                                hideKeyboard();
                                // 评论该新闻文章
                                presenter.submitComment(newsId, null, comment);
                            }
                        }
                    }).show(getSupportFragmentManager(), "comment");
                } else {
                    showError("博主设置不可评论(ノへ￣、)");
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                break;
            // 收藏
            case R.id.iv_collect:
                // 判断是否已经登录
                if (BaseApplication.getInstance().getLoginToken().length() == 0) {
                    LoginActivity.start(this);
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                // Uses newsId from the intent, so it works even before the detail has loaded.
                // toggleCollect flips the icon.
                presenter.collectArticle(newsId);
                break;
            // 分享
            case R.id.iv_share:
                if (newsDetail == null) {
                    break;
                }
                // Only state 1 allows sharing. Any other value shows the not-approved message.
                if (newsDetail.getState() != 1) {
                    showError("暂未审核通过，不可分享！");
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                if (newsDetail != null) {
                    ShareInfo share = newsDetail.getShare();
                    // Opens the share panel from ShareHelper with font settings. The link is built
                    // by ShareUrlUtil from the article's share URL.
                    new ShareHelper().shareWithFontSetting(this,
                            ShareUrlUtil.buildShareUrl(share.getShareUrl()), share.getShareTitle(), share.getShareSummary());
                    shouldRefreshOnRestart = true;
                }
                break;
            // Works like iv_share, except that a null detail simply does nothing.
            case R.id.iv_menu:
                if (newsDetail != null) {
                    if (newsDetail.getState() != 1) {
                        showError("审核未通过，暂不可操作！");
                        WsActionMonitor.onClickEventExit(this);
                        return;
                    }
                    ShareInfo share = newsDetail.getShare();
                    new ShareHelper().shareWithFontSetting(this,
                            ShareUrlUtil.buildShareUrl(share.getShareUrl()), share.getShareTitle(), share.getShareSummary());
                    shouldRefreshOnRestart = true;
                }
                break;
            // 收听
            case R.id.iv_listen_top:
                if (newsDetail == null) {
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                // VIP users hear the text in a floating window. Other users get an in-page
                // SpeechPlayer tied to the tapped icon.
                if (AppConfig.isVip()) {

                    // Api 23 以上需检查悬浮窗权限
                    if (Build.VERSION.SDK_INT >= 23) {
                        // 判断是否用户允许悬浮窗权限
                        if (!Settings.canDrawOverlays(this)) {
                            showOverlayPermissionDialog();
                            break;
                        }
                        // 悬浮窗播放
                        DraggableFloatWindow.show(this, newsDetail.getArticleTitle(),
                                newsDetail.getTextContent(), 1, true);
                    } else {
                        // 悬浮窗播放
                        DraggableFloatWindow.show(this, newsDetail.getArticleTitle(),
                                newsDetail.getTextContent(), 1, true);
                    }
                } else {
                    // The first tap builds the player, sets up the synthesizer and speaks the
                    // whole text content. Later taps only toggle pause, and onDestroy stops it.
                    if (listenHelper == null) {
                        // The tapped view is cast to CheckedImageView, so iv_listen_top must have
                        // that type in the layout.
                        SpeechPlayer speechPlayer = new SpeechPlayer(((CheckedImageView) v));
                        speechPlayer.initSynthesizer(this);
                        listenHelper = speechPlayer.speak(newsDetail.getTextContent());
                    } else {
                        listenHelper.togglePause();
                    }
                }
                break;
            default:
                break;
        }
        WsActionMonitor.onClickEventExit(this);
    }

    /**
     * The negative button only closes the dialog. The positive button opens the system overlay
     * settings page for this app's package with request code 1.
     */
    private void showOverlayPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage("您的手机没有授予悬浮窗权限，请开启后再试")
                .setCancelable(true)
                .setNegativeButton("暂不开启", null)
                .setPositiveButton("现在去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WsActionMonitor.dialogOnClickEventEnter(this,
                                "com.lorromex.aijiyuan._activity._news._details.NewsDetailsActivity$4", dialog, which);
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + NewsDetailsActivity.this.getPackageName()));
                        startActivityForResult(intent, 1);
                        WsActionMonitor.dialogOnClickEventExit(this);
                    }
                })
                .create()
                .show();
    }

    @Override
    public void lazyLoad() {
        getIntent().getIntExtra("actionType", 0);
        // The loading indicator stays until showArticle hides it.
        showLoading();
        // Fetches the detail. The headers and the first comments are built when it arrives in
        // showArticle.
        presenter.loadArticleDetail(newsId);
    }

    @Override
    public void showCollectResult(int code, String msg) {
        showError(msg);
    }

    @Override
    protected void loadData() {
        // Loads the comment page held in the inherited pageOffset counter. Results arrive in
        // showComments or showCommentsError.
        presenter.loadComments(newsId, 1, pageOffset);
    }

    @Override
    public void togglePraise() {
        // Flips the like flag locally and moves the count with it. For example, isLike 0 with
        // praiseNum 5 becomes isLike 1 with 6, shown as "6点赞"; a second call goes back to 0 and 5.
        int currentPraiseNum = newsDetail.getIsLike() == 0 ? 1 : 0;
        newsDetail.setIsLike(currentPraiseNum);
        boolean isPraised = newsDetail.getIsLike() == 1;
        int newNumberOfPraises = newsDetail.getPraiseNum() + (isPraised ? 1 : -1);
        newsDetail.setPraiseNum(newNumberOfPraises);
        praiseText.setChecked(isPraised);
        praiseText.setText(newNumberOfPraises + "点赞");
    }

    @Override
    public void showCommentError(int code, String msg) {
        showError(msg);
    }

    @Override
    public void onCommentAdded() {
        // The badge count lives in the detail object, so it goes up by one without a fetch. A
        // count of 0 hides the badge.
        newsDetail.setCommentNum(newsDetail.getCommentNum() + 1);
        tvUnreadNum.setText(String.valueOf(newsDetail.getCommentNum()));
        tvUnreadNum.setVisibility(newsDetail.getCommentNum() == 0 ? View.GONE : View.VISIBLE);
        // 重新加载评论列表
        pageOffset = 1;
        loadMode = 654654;
        commentAdapter.getData().clear();
        presenter.loadComments(newsId, 1, pageOffset);
    }

    @Override
    public void showComments(List<CommentInfo> commentInfoList) {
        // An inherited helper puts this page of comments into the adapter.
        bindAdapterData(commentAdapter, commentInfoList);
    }

    @Override
    public void toggleFollow(FollowEvent event) {
        // Flips 1 to 0 and 0 to 1. The label and checked state follow the new value, with checked
        // meaning "not followed".
        newsDetail.setIsAtt(newsDetail.getIsAtt() == 1 ? 0 : 1);
        focusText.setText(newsDetail.getIsAtt() == 0 ? "关注" : "已关注");
        focusText.setChecked(newsDetail.getIsAtt() == 0);
    }

    @Override
    public void showCommentsError(int code, String msg) {
        // An inherited helper shows the error in the comment adapter.
        showAdapterError(commentAdapter, code, msg);
    }

    /** 阅读时长到达后上报阅读记录 */
    @SuppressLint("HandlerLeak")
    @ModuleAnnotation("APP")
    private class ReadTimeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                presenter.reportReadTime(newsDetail.getArticleId(),
                        newsDetail.getReadTime());
            }
        }
    }

    @Override
    public void showArticle(ArticleDetail articleDetail) {
        hideLoading();
        this.newsDetail = articleDetail;
        // moduleId 4 marks a video article. It gets the player area and a source header, but no
        // title header, no scroll listener and no top bar.
        if (articleDetail.getModuleId() == 4) {
            rlVideo.setVisibility(View.VISIBLE);
            commentAdapter.addHeaderView(createSourceHeader(articleDetail));
            setupVideo(articleDetail);
        } else {
            addCommentScrollListener();
            rlVideo.setVisibility(View.GONE);
            commentAdapter.addHeaderView(createTitleHeader(articleDetail));
            commentAdapter.addHeaderView(createSourceHeader(articleDetail));
            // Origin 2 loads the body as a web page, and origin 1 as HTML text plus a photo list.
            // Any other origin adds no body header.
            if (articleDetail.getOrigin() == 2) {
                commentAdapter.addHeaderView(createWebHeader(articleDetail));
            } else if (articleDetail.getOrigin() == 1) {
                commentAdapter.addHeaderView(createPhotoHeader(articleDetail));
            }
        }
        // Headers stack in the order they are added, so the recommend header always comes last,
        // just above the comments.
        commentAdapter.addHeaderView(createRecommendHeader(articleDetail));
        // The first comments arrive inside the detail itself. Later pages come through loadData.
        commentAdapter.setNewData(articleDetail.getCommentList());
        ivCollect.setChecked(articleDetail.getIsCollection() == 1);
        tvUnreadNum.setText(String.valueOf(articleDetail.getCommentNum()));
        tvUnreadNum.setVisibility(articleDetail.getCommentNum() == 0 ? View.GONE : View.VISIBLE);

        // For example, a getReadTime() of 30 posts message 1 after 30000 ms. onDestroy removes it
        // if the page closes earlier.
        readTimeHandler = new ReadTimeHandler();
        readTimeHandler.sendEmptyMessageDelayed(1, articleDetail.getReadTime() * 1000);
    }

    @Override
    public void removeComment(int position) {
        Logger2.log("position", String.valueOf(position));
        // position is an index into the data list, but adapter rows also count the header layout,
        // so the notify adds getHeaderLayoutCount. For example, data index 2 with one header
        // layout notifies row 3.
        commentAdapter.getData().remove(position);
        commentAdapter.notifyItemRemoved(position + commentAdapter.getHeaderLayoutCount());
    }

    @Override
    public void showLikeResult(int code, String msg) {
        // Hides the loading indicator shown when the like was requested.
        hideLoading();
        showError(msg);
    }

    @Override
    public void toggleCollect() {
        // Flips only the icon; the article's isCollection field is not changed.
        ivCollect.setChecked(!ivCollect.isChecked());
    }

    private View createWebHeader(ArticleDetail articleDetail) {
        // webView is assigned only here, so it is non-null only for web articles. receiveMessage,
        // onBackPressed and onDestroy all check for null before using it.
        View typeView = LayoutInflater.from(this).inflate(R.layout.layout_news_web, null, false);
        webView = typeView.findViewById(com.umeng.R.id.webView);

        // The helper sets up the view with external opening turned off.
        WebViewHelper webViewHelper = new WebViewHelper();
        webViewHelper.setOpenExternalEnabled(false);
        webViewHelper.setupWebView(webView);

        // 设置字体大小
        int fontSize = PrefsUtils.get("FONT_SIZE", 16);
        receiveMessage(new ShareHelper.FontSizeEvent(fontSize));

        // Kept in a field so onBackPressed can reach its callback to leave fullscreen.
        videoChromeClient = new VideoChromeClient();
        webView.setWebChromeClient(videoChromeClient);
        // In this branch the article content is a URL, turned into the app's URL form before
        // loading.
        String url = ShareUrlUtil.buildAppUrl(articleDetail.getContent());
        webView.loadUrl(url);
        Logger2.log("webUrl", url);
        return typeView;
    }

    @ModuleAnnotation("APP")
    private class VideoChromeClient extends WebChromeClient {
        CustomViewCallback customViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Rotates away from the current orientation, then swaps the web view for the video
            // container.
            toggleOrientation();
            webView.setVisibility(View.GONE);
            flVideoContainer.setVisibility(View.VISIBLE);

            Logger2.log("onShowCustomView", view.getClass().getSimpleName());
            flVideoContainer.addView(view);
            // Kept so onBackPressed can call onCustomViewHidden while in landscape.
            customViewCallback = callback;
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            // Undoes onShowCustomView. Clearing the callback means onBackPressed no longer treats
            // the page as fullscreen.
            toggleOrientation();
            webView.setVisibility(View.VISIBLE);
            flVideoContainer.setVisibility(View.GONE);

            flVideoContainer.removeAllViews();
            customViewCallback = null;
            super.onHideCustomView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The monitoring script is injected into the page only after the application flag
            // reports it is initialized.
            if (AjyApplication.initialized) {
                WsApm.webViewInjectJavaScript(view, newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private View createPhotoHeader(ArticleDetail articleDetail) {
        View typeView = LayoutInflater.from(this).inflate(R.layout.layout_news_photo, null, false);
        // contentText must be set before receiveMessage runs, so that the saved font size applies
        // to it.
        contentText = typeView.findViewById(R.id.tv_content);
        int fontSize = PrefsUtils.get("FONT_SIZE", 16);
        receiveMessage(new ShareHelper.FontSizeEvent(fontSize));
        // In this branch the content is HTML, rendered with Html.fromHtml.
        contentText.setText(Html.fromHtml(articleDetail.getContent()));

        RecyclerView rvPicture = typeView.findViewById(R.id.rv_photo);
        setupPhotoList(articleDetail.getResources(), rvPicture);
        return typeView;
    }

    private View createTitleHeader(ArticleDetail articleDetail) {
        View titleView = LayoutInflater.from(this).inflate(R.layout.layout_news_title, null, false);
        TextView tvTitle = titleView.findViewById(R.id.tv_title);
        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setIncludeFontPadding(false);
        tvTitle.setText(articleDetail.getArticleTitle());
        return titleView;
    }

    private View createSourceHeader(ArticleDetail articleDetail) {
        View sourceView;
        // Admin posts use a layout with no avatar or follow button. focusText stays unset for them
        // and the top avatar is hidden.
        if (articleDetail.getAdminPublish()) {
            sourceView = LayoutInflater.from(this).inflate(R.layout.layout_news_source_admin, null, false);
            // 隐藏顶部头像显示
            ivAvatarTop.setVisibility(View.GONE);
            TextView tvSource = sourceView.findViewById(R.id.tv_publish);
            tvSource.setText(articleDetail.getPublishName());
            tvTitleTop.setText(articleDetail.getPublishName());
            TextView tvDate = sourceView.findViewById(R.id.tv_date);
            tvDate.setText(articleDetail.getCreateTime());
            TextView tvDes = sourceView.findViewById(R.id.tv_des);
            // The summary line is shown only for video articles, where moduleId is 4.
            tvDes.setVisibility(articleDetail.getModuleId() == 4 ? View.VISIBLE : View.GONE);
            tvDes.setText(articleDetail.getSummary());
        } else {
            sourceView = LayoutInflater.from(this).inflate(R.layout.layout_news_source, null, false);
            ImageView ivHead = sourceView.findViewById(R.id.iv_avatar);
            ImageLoader.loadPhoto(articleDetail.getHeadPath(), ivHead);
            ImageLoader.loadPhoto(articleDetail.getHeadPath(), ivAvatarTop);
            TextView tvSource = sourceView.findViewById(R.id.tv_publish);
            tvSource.setText(articleDetail.getPublishName());
            tvTitleTop.setText(articleDetail.getPublishName());
            TextView tvDate = sourceView.findViewById(R.id.tv_date);
            tvDate.setText(articleDetail.getCreateTime());
            // The avatar and follow button both route to onClick. The label reads "关注" when not
            // followed and "已关注" when followed.
            focusText = sourceView.findViewById(R.id.tv_focus);
            sourceView.findViewById(R.id.iv_avatar).setOnClickListener(this);
            focusText.setOnClickListener(this);
            focusText.setText(articleDetail.getIsAtt() == 0 ? "关注" : "已关注");
            focusText.setChecked(articleDetail.getIsAtt() == 0);
            TextView tvDes = sourceView.findViewById(R.id.tv_des);
            tvDes.setVisibility(articleDetail.getModuleId() == 4 ? View.VISIBLE : View.GONE);
            tvDes.setText(articleDetail.getSummary());
        }
        return sourceView;
    }

    private View createRecommendHeader(ArticleDetail articleDetail) {
        // 构建推荐与热门评论头部View
        View recommendView = LayoutInflater.from(this).inflate(R.layout.layout_news_recommend, null, false);
        RecyclerView rvRecommend = recommendView.findViewById(R.id.rv_recommend);
        TextView tvHotComment = recommendView.findViewById(R.id.tv_hot_comment);
        // The share icons, QR code and like counter all route to onClick by view id.
        recommendView.findViewById(R.id.iv_circle).setOnClickListener(this);
        recommendView.findViewById(R.id.iv_wechat).setOnClickListener(this);
        recommendView.findViewById(R.id.iv_qq).setOnClickListener(this);
        recommendView.findViewById(R.id.iv_weibo).setOnClickListener(this);
        recommendView.findViewById(R.id.iv_qzone).setOnClickListener(this);
        recommendView.findViewById(R.id.iv_qrcode).setOnClickListener(this);
        // Kept so togglePraise can update the count and check state later.
        praiseText = recommendView.findViewById(R.id.tv_praise_num);
        praiseText.setOnClickListener(this);
        praiseText.setText(articleDetail.getPraiseNum() + "点赞");
        praiseText.setChecked(articleDetail.getIsLike() == 1);
        TextView tvWatch = recommendView.findViewById(R.id.tv_watch_num);
        tvWatch.setText(articleDetail.getViewsNum() + "浏览");

        setupRecommendList(rvRecommend, articleDetail.getRecommend());
        return recommendView;
    }

    private void initCommentList() {
        // Kept in a field because the scroll listener reads it.
        layoutManager = new LinearLayoutManager(getApplicationContext());
        rvComments.setLayoutManager(layoutManager);
        commentAdapter = new CommentAdapter();
        // Comment item clicks reach onItemClick, which handles only NewsAdapter, so they do
        // nothing. Child clicks handle reply and delete.
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setOnItemChildClickListener(this);
        rvComments.setAdapter(commentAdapter);
    }

    private void setupRecommendList(RecyclerView rvRecommend, List<NewsArticle> recommendations) {
        rvRecommend.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The same list goes to the constructor and to setNewData. Item clicks come to
        // onItemClick, which opens the tapped article.
        recommendAdapter = new NewsAdapter(recommendations, true);
        recommendAdapter.setNewData(recommendations);
        recommendAdapter.setOnItemClickListener(this);
        rvRecommend.setAdapter(recommendAdapter);
    }

    private void setupPhotoList(List<String> data, RecyclerView recyclerView) {
        // The PhotoAdapter binds itself to the given RecyclerView.
        new PhotoAdapter(data).bindTo(recyclerView.getContext(), recyclerView);
    }

    private void addCommentScrollListener() {
        // Only non-video articles show the top bar. Its avatar and name appear once the list has
        // scrolled more than 85dp.
        rlTitle.setVisibility(View.VISIBLE);
        rvComments.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Sums each dy delta. For example, scrolling down 300 px and then up 100 px leaves
                // 200.
                scrollDistance += dy;
                if (scrollDistance > DisplayUtils.dpToPx(85)) {
                    if (newsDetail != null && !newsDetail.getAdminPublish()) {
                        ivAvatarTop.setVisibility(View.VISIBLE);
                    }
                    tvTitleTop.setVisibility(View.VISIBLE);
                } else {
                    ivAvatarTop.setVisibility(View.GONE);
                    tvTitleTop.setVisibility(View.GONE);
                }
                // Whenever the first attached child lies at Y 0, the counter goes back to zero.
                if (layoutManager.getChildAt(0).getY() == 0) {
                    scrollDistance = 0;
                }
            }
        });
    }

    private void setupVideo(@NonNull ArticleDetail articleDetail) {
        // Marks the player for release in onDestroy.
        videoInitialized = true;
        // Only a content path ending in ".mp4" turns on the Jzvd pause and resume in onPause and
        // onRestart.
        if (articleDetail.getContent().endsWith(".mp4")) {
            isMp4Video = true;
        }
        JzvdStd videoPlayer = (JzvdStd) findViewById(R.id.videoPlayer);

        // In this branch the content is the video URL, and the title is shown in the player.
        videoPlayer.setUp(articleDetail.getContent()
                , articleDetail.getArticleTitle(), 0);
        videoPlayer.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The first cover, if there is one, becomes the poster. Playback starts at once.
        if (articleDetail.getCovers().size() != 0) {
            ImageLoader.loadPhoto(articleDetail.getCovers().get(0), videoPlayer.posterImageView);
        }

        videoPlayer.startVideo();
    }

    private void toggleCommentScroll() {
        // Jumps between adapter position 0 and position 1. The headers share row 0, so position 1
        // is the first comment.
        if (commentsAtTop) {
            commentsAtTop = false;
            rvComments.scrollToPosition(0);
        } else {
            commentsAtTop = true;
            rvComments.scrollToPosition(1);
        }
    }

    private void toggleOrientation() {
        // Decides from the current configuration: portrait requests landscape, and anything else
        // requests portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Logger2.log("fullScreen", "横屏");
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Logger2.log("fullScreen", "竖屏");
        }
    }

    private void shareTo(SHARE_MEDIA shareMedia) {
        // Only state 1 allows sharing to a platform.
        if (newsDetail.getState() != 1) {
            showError("暂未审核通过，不可分享！");
            return;
        }
        if (newsDetail != null) {
            ShareInfo share = newsDetail.getShare();
            new ShareHelper().shareWebLinkTo(this, shareMedia, ShareUrlUtil
                            .buildShareUrl(share.getShareUrl()), share.getShareTitle(),
                    share.getShareSummary());
        }
    }

    /**
     * 启动新闻详情页
     *
     * @param context 上下文
     * @param newsID  新闻ID
     */
    public static void start(Context context, String newsID) {
        // NEW_TASK lets a context that is not an activity start this page.
        Intent starter = new Intent(context, NewsDetailsActivity.class);
        starter.putExtra("newsID", newsID);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
        // When called from another detail page, that page is closed after the new one starts, so
        // detail pages replace each other instead of stacking. The check compares simple class
        // names.
        if (context.getClass().getSimpleName().equals(NewsDetailsActivity.class.getSimpleName())) {
            ((BaseActivity) context).onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // 网页视频横屏全屏时先退出全屏
        if (webView != null && videoChromeClient != null && videoChromeClient.customViewCallback != null
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 退出全屏
            videoChromeClient.customViewCallback.onCustomViewHidden();
        } else {
            // backPress returns true when the Jzvd player used the back press itself, and the page
            // then stays open.
            if (Jzvd.backPress()) {
                return;
            }
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_details;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape makes the window fullscreen and portrait restores it. Other orientations leave
        // the flags as they are.
        switch (newConfig.orientation) {
            // 横屏
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            // 竖屏
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only clicks from the recommend list are handled; comment clicks fall through.
        if (adapter instanceof NewsAdapter) {
            NewsArticle newsArticle = recommendAdapter.getItem(position);
            // moduleId is a string parsed with Integer.valueOf, so a non-numeric value throws
            // NumberFormatException. 6 opens a special area, 7 opens the content URL in a web
            // page, and anything else opens another detail page, which closes this one.
            switch (Integer.valueOf(newsArticle.getModuleId())) {
                case 6:
                    SpecialAreaActivity.startSpecialArea(this, newsArticle.getArticleId());
                    break;
                case 7:
                    WebActivity.launchWithTitle(this, newsArticle.getContent(), newsArticle.getArticleTitle());
                    break;
                default:
                    NewsDetailsActivity.start(this, newsArticle.getArticleId());
            }
        }
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._news._details.NewsDetailsActivity");
        super.onPause();
        // Only mp4 articles pause the Jzvd player here; onRestart resumes it.
        if (isMp4Video) {
            Jzvd.goOnPlayOnPause();
        }
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    protected void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._news._details.NewsDetailsActivity");
        super.onRestart();
        if (isMp4Video) {
            Jzvd.goOnPlayOnResume();
        }
        // 分享后返回页面
        if (shouldRefreshOnRestart) {
            shouldRefreshOnRestart = false;
            presenter.shareArticle(newsDetail.getArticleId());
        }
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._news._details.NewsDetailsActivity");
        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            webView.destroy();
        }
        // VIP users listen through the floating window, which is not stopped here; only the
        // in-page speech is stopped.
        if (!AppConfig.isVip() && listenHelper != null) {
            listenHelper.stopSpeaking();
        }
        if (videoInitialized) {
            Jzvd.releaseAllVideos();
        }
        super.onDestroy();
        // Removing message 1 keeps the read-time report from firing for a page that has closed.
        if (readTimeHandler != null) {
            readTimeHandler.removeMessages(1);
            readTimeHandler = null;
        }
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 开启硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Pull-to-refresh is off. Comments still page through loadData.
        enableRefresh = false;
        // This key matches the extra put by start().
        newsId = getIntent().getStringExtra("newsID");
        // 初始化评论列表
        initCommentList();
        // 初始化刷新控件
        initRefreshLayout(R.id.refreshLayout);

        // 设置评论空视图高度
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(200));
        // emptyView is inherited. The fixed 200dp height sets the size of the empty-comment view.
        emptyView.view.setLayoutParams(lp);

        // 设置底部返回按钮可见
        ivBottomBack.setVisibility(View.VISIBLE);

        // 设置评论按钮偏移消除
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) tvComment.getLayoutParams();
        // Removes the comment box's left margin.
        lp2.leftMargin = 0;
        tvComment.setLayoutParams(lp2);

        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(ShareHelper.FontSizeEvent event) {
        if (event != null) {
            if (webView != null) {
                WebSettings setting = webView.getSettings();
                if (event.getFontSize() == 14) {
                    setting.setTextZoom(90); //设置文本缩放百分比
                } else if (event.getFontSize() == 16) {
                    setting.setTextZoom(100); //设置文本缩放百分比
                } else if (event.getFontSize() == 18) {
                    setting.setTextZoom(110);
                } else if (event.getFontSize() == 20) {
                    setting.setTextZoom(120);
                }
            }
            if (contentText != null) {
                if (event.getFontSize() == 14) {
                    contentText.setTextSize(14);
                } else if (event.getFontSize() == 16) {
                    contentText.setTextSize(16);
                } else if (event.getFontSize() == 18) {
                    contentText.setTextSize(18);
                } else if (event.getFontSize() == 20) {
                    contentText.setTextSize(20);
                }
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.tv_reply:
                // Opens the reply page for the tapped comment.
                CommentChildActivity.start(this, newsId, commentAdapter.getItem(position));
                break;
            case R.id.tv_delete:
                // Asks before deleting. On confirm, it shows loading and sends the comment's id
                // together with its data position.
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("确认删除评论？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                WsActionMonitor.dialogOnClickEventEnter(this,
                                        "com.lorromex.aijiyuan._activity._news._details.NewsDetailsActivity$3", dialog, which);
                                showLoading();
                                // The position is handed to the presenter so that removeComment
                                // can later remove that same item.
                                presenter.deleteComment(newsId,
                                        commentAdapter.getItem(position).getCommentId(), position);
                                WsActionMonitor.dialogOnClickEventExit(this);
                            }
                        })
                        .create()
                        .show();
                break;
            default:
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override in this class wraps its super call with begin and end reports to
        // the monitoring agent.
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._news._details.NewsDetailsActivity",
                bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._news._details.NewsDetailsActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._news._details.NewsDetailsActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._news._details.NewsDetailsActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
