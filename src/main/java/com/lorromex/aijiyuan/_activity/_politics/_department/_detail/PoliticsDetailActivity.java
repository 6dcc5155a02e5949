/*
 * Shows a politics question with its optional video and photos, and the department reply as a web
 * page that can play its own fullscreen video. lazyLoad reads depId and asks the presenter.
 * showDetail fills in the question, sizes and sets up the player, and loads the reply page only
 * when a reply exists. VideoChromeClient moves fullscreen video out of the WebView into
 * flVideoContainer and rotates the screen, while onBackPressed and onConfigurationChanged undo
 * that and switch the window's fullscreen flags. The stored detail feeds the share button.
 */
package com.lorromex.aijiyuan._activity._politics._department._detail;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._utils.ShareHelper;
import com.lorromex.aijiyuan._utils.ShareUrlUtil;
import com.lorromex.aijiyuan._utils.WebViewHelper;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.apm.core.WsApm;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.helper.DisplayUtils;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.helper.picture.adapter.PhotoAdapter;
import com.veldazo.library.http.AppConfig;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.util.Logger2;
import com.veldazo.library.widget.RoundImageView;
import com.xsrm.news.mianchi.R;

import java.util.List;

/**
 * 问政详情界面
 */
@ModuleAnnotation("APP")
public class PoliticsDetailActivity
        extends BaseActivity<DepartDetailPresenter>
        implements PoliticsDepartView {
    @BindView(R.id.iv_avatar)
    RoundImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_ask)
    TextView tvAsk;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.iv_avatar_an)
    RoundImageView ivAvatarAn;
    @BindView(R.id.tv_name_an)
    TextView tvNameAn;
    @BindView(R.id.tv_time_an)
    TextView tvTimeAn;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.jzvdStd)
    JzvdStd jzvdStd;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;


    @BindView(R.id.fl_video_container)
    FrameLayout flVideoContainer;
    @BindView(R.id.iv_right)
    ImageView ivShare;

    /**
     * Read from the "depId" extra in lazyLoad just before loading.
     */
    private String depId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_politics_detail;
    }

    @Override
    public void initView() {
        presenter = new DepartDetailPresenter();
    }

    @Override
    public void lazyLoad() {
        depId = getIntent().getStringExtra("depId");
        showLoading();
        presenter.loadDetail(depId);
    }

    /**
     * Set in showDetail; the share click does nothing while it is null.
     */
    PoliticsDepartDetail detail;

    @Override
    public void showDetail(PoliticsDepartDetail detail) {
        hideLoading();
        this.detail = detail;

        tvAsk.setText(detail.getAsk().getComment());
        tvName.setText(detail.getAsk().getField());
        tvTime.setText(detail.getAsk().getPushTime());
        ImageLoader.loadAvatar(detail.getAsk().getHeadPath(), ivAvatar);
        showPhotos(detail.getAsk().getImg(), rvPhoto);

        // A null or empty video URL hides the player frame.
        if (detail.getAsk().getVideo() != null && !TextUtils.isEmpty(detail.getAsk().getVideo())) {//问题有视频
            frameLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams vl = frameLayout.getLayoutParams();
            // The player frame spans the screen width less 24dp of margins, with a 0.6 height
            // ratio. On a 1080-pixel screen where 24dp is 72 pixels, the width is 1008 and the
            // height is 604 after truncation.
            int width = DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(24f);
            int height = (int) (0.6 * width);
            vl.height = height;
            frameLayout.setLayoutParams(vl);
            jzvdStd.setUp(detail.getAsk().getVideo(), "", 0);
            jzvdStd.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadPhoto(detail.getAsk().getVideoCover(), jzvdStd.posterImageView);
        } else {
            frameLayout.setVisibility(View.GONE);
        }

        // The reply is shown as a web page at BASE_URL plus the detail's h5url path. WebViewHelper
        // sets up the view with external opening disabled, and the chrome client is installed to
        // catch fullscreen video.
        if (detail.getReply().getField() != null) {//有回复
            WebViewHelper webViewHelper = new WebViewHelper();
            webViewHelper.setOpenExternalEnabled(false);
            webViewHelper.setupWebView(webView);
            videoChromeClient = new VideoChromeClient();
            webView.setWebChromeClient(videoChromeClient);
            webView.loadUrl(AppConfig.BASE_URL + detail.getH5url());
            tvNameAn.setText(detail.getReply().getField());
            tvTimeAn.setText(detail.getReply().getReplayDate());
            ImageLoader.loadAvatar(detail.getReply().getHeadPath(), ivAvatarAn);
        } else {
            // Without a reply, the web view and every reply view are hidden.
            tvAnswer.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            tvNameAn.setVisibility(View.GONE);
            tvTimeAn.setVisibility(View.GONE);
            ivAvatarAn.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty: this screen has no vote or score controls and only fulfils the
     * PoliticsDepartView callbacks.
     */
    @Override
    public void onPraiseSuccess(int type) {

    }

    @Override
    public void onScoreSubmitted(FollowEvent event) {

    }

    @Override
    public void onError(int code, String message) {
        hideLoading();
        showError(message);
    }

    private void showPhotos(List<String> photos, RecyclerView rvPhoto) {
        PhotoAdapter photoAdapter = new PhotoAdapter(photos);
        photoAdapter.attach(rvPhoto.getContext(), rvPhoto);
    }

    @Override
    public void onBackPressed() {
        // In landscape while a fullscreen video is shown, Back asks the WebView to leave
        // fullscreen instead of leaving the screen; that leads to onHideCustomView, which rotates
        // back.
        if (webView != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && videoChromeClient != null && videoChromeClient.customViewCallback != null) {
            videoChromeClient.customViewCallback.onCustomViewHidden();
        } else {
            super.onBackPressed();
        }
    }

    //按屏幕方向切换全屏属性
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                // Portrait forces the window out of fullscreen, and landscape does the reverse so
                // the video covers the status bar.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;

            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
                "com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDetailActivity");
        // The WebView and all players are released before super.onDestroy so no page or video
        // keeps playing after the screen closes.
        if (webView != null) {
            webView.destroy();
        }
        Jzvd.releaseAllVideos();
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @OnClick({ R.id.iv_right })
    public void onViewClicked(View view) {
        // Shares a web link built from the detail's share URL, with the question title and text;
        // ignored until a detail is loaded.
        if (view.getId() == R.id.iv_right && detail != null) {
            ShareHelper sh = new ShareHelper();
            sh.shareWebLink(this, ShareUrlUtil.buildShareUrl(detail.getShareUrl()), this.detail.getAsk().getTitle(), this.detail.getAsk().getComment());
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void toggleOrientation() {
        // Flips between portrait and landscape from the current orientation. It is called on
        // entering and on leaving fullscreen, so the two calls together end where they started.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//切换横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Logger2.log("fullScreen", "横屏");

        } else {//切换竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Logger2.log("fullScreen", "竖屏");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Turns on hardware acceleration for this window, which WebView needs to play HTML5 video.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setToolbarTitle("问政详情");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps its super call between a begin and an end monitoring hook
        // named by this class.
        WsAppMonitor.activityOnCreateBegin(this,
                "com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDetailActivity", savedInstanceState);
        super.onCreate(savedInstanceState);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,
                "com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDetailActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
                "com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDetailActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
                "com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDetailActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,
                "com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDetailActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,
                "com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDetailActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }

    /**
     * Set only when a reply page is loaded, so onBackPressed checks it for null on questions
     * without a reply.
     */
    VideoChromeClient videoChromeClient;

    @ModuleAnnotation("APP")
    private class VideoChromeClient extends WebChromeClient {
        /**
         * Non-null only while a fullscreen video view is shown; onBackPressed uses it to leave
         * fullscreen.
         */
        CustomViewCallback customViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Hides the page and hosts the WebView's fullscreen view in flVideoContainer, keeping
            // the callback so the view can be closed later.
            toggleOrientation();
            webView.setVisibility(View.GONE);
            flVideoContainer.setVisibility(View.VISIBLE);
            Logger2.log("onShowCustomView", view.getClass().getSimpleName());
            flVideoContainer.addView(view);
            customViewCallback = callback;
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            // Reverses onShowCustomView: it rotates back, shows the page again and empties the
            // container. Clearing the callback makes Back leave the screen again.
            toggleOrientation();
            webView.setVisibility(View.VISIBLE);
            flVideoContainer.setVisibility(View.GONE);
            flVideoContainer.removeAllViews();
            customViewCallback = null;
            super.onHideCustomView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The monitoring script is injected on page progress only after the application
            // reports it is initialized.
            if (AjyApplication.initialized) {
                WsApm.webViewInjectJavaScript(view, newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
