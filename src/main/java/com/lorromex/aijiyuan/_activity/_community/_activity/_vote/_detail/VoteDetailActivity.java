/*
 * Screen for a single vote entry. It reads the entry, its activity and a status code from the
 * Intent written by start(). It shows either a video or a cover image, loads the entry's page into
 * a WebView and sets the vote button by status. Clicking vote submits through VoteDetailPresenter,
 * after an image captcha when the activity's vote model is 2. A successful vote posts "VOTE.FRESH"
 * on the default EventBus.
 */
package com.lorromex.aijiyuan._activity._community._activity._vote._detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.lorromex.aijiyuan._activity._community._activity.ActivityBean;
import com.lorromex.aijiyuan._activity._community._activity._vote.VoteItem;
import com.lorromex.aijiyuan._utils.CaptchaDialog;
import com.lorromex.aijiyuan._utils.ShareUrlUtil;
import com.lorromex.aijiyuan._utils.WebViewHelper;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.http.AppConfig;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.util.Logger2;
import com.xsrm.news.mianchi.R;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("APP")
public class VoteDetailActivity extends BaseActivity<VoteDetailPresenter> implements VoteDetailView {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.video_player)
    JzvdStd videoPlayer;
    @BindView(R.id.tv_vote)
    TextView tvVote;
    /**
     * Read from the Intent in initData; every later use assumes both voteItem and activityBean are
     * non-null.
     */
    VoteItem voteItem;
    ActivityBean activityBean;
    /**
     * Status passed in by start(); 1 and 3 disable voting, any other value enables it.
     */
    int voteStatus;

    @Override
    public void initView() {
        // onViewClicked submits through this presenter, so it must be set before the vote button
        // is used.
        presenter = new VoteDetailPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setToolbarTitle("投票详情");
        // The extra keys "bean", "activityBean" and "type" must match those written in start().
        voteItem = (VoteItem) getIntent().getSerializableExtra("bean");
        activityBean = (ActivityBean) getIntent().getSerializableExtra("activityBean");
        // The fallback is the field's current value, 0, so a missing extra lands in the final else
        // branch and enables voting.
        voteStatus = getIntent().getIntExtra("type",voteStatus);
        // Chooses the media view from videoUrl. For example, "" hides the player and shows headPic
        // in ivCover, while any non-empty URL plays the video with headPic as poster.
        if (voteItem.getVideoUrl().length() != 0) {
            ivCover.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.VISIBLE);
            // The player's own back and fullscreen buttons are hidden; this screen uses the
            // toolbar instead.
            videoPlayer.backButton.setVisibility(View.GONE);
            videoPlayer.fullscreenButton.setVisibility(View.GONE);
            ImageLoader.loadPhoto(voteItem.getHeadPic(), videoPlayer.posterImageView);
            videoPlayer.setUp(voteItem.getVideoUrl(), "", 0);
            // Playback starts right away. onDestroy releases it through Jzvd.releaseAllVideos.
            videoPlayer.startVideo();
        } else if (voteItem.getVideoUrl().length() == 0) {
            videoPlayer.setVisibility(View.GONE);
            ivCover.setVisibility(View.VISIBLE);
            ImageLoader.loadPhoto(voteItem.getHeadPic(), ivCover);
        }
        // For example, status 3 shows the ended text and 1 the not-started text, both grey and
        // unclickable. Status 2 shows "投票" and keeps the layout's own background.
        if (voteStatus == 3) {
            tvVote.setText("投票已结束");
            tvVote.setClickable(false);
            tvVote.setBackgroundResource(R.color.gray_a3);
        } else if (voteStatus == 1) {
            tvVote.setText("投票未开始");
            tvVote.setClickable(false);
            tvVote.setBackgroundResource(R.color.gray_a3);
        } else {
            tvVote.setText("投票");
            tvVote.setClickable(true);

        }
        new WebViewHelper().setupWebView(webView);
        // The page comes from the entry's jumpUrl after ShareUrlUtil.buildAppUrl, not from the
        // activity's URL.
        webView.loadUrl(ShareUrlUtil.buildAppUrl(voteItem.getJumpUrl()));
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vote_detail;
    }

    /**
     * The server message is shown through showError even on success. The "VOTE.FRESH" string event
     * lets any subscriber reload vote data.
     */
    @Override
    public void onSuccess(FollowEvent result) {
        hideLoading();
        showError(result.getMsg());
        EventBus.getDefault().post("VOTE.FRESH");
    }

    @Override
    public void onFailure(int code, String msg) {
        // Ends the loading state that onViewClicked started before submitting.
        hideLoading();
        showError(msg);
    }

    @Override
    protected void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._vote._detail.VoteDetailActivity");
        super.onDestroy();
        // Runs after super.onDestroy so the video started in initData does not keep playing once
        // the screen is gone.
        Jzvd.releaseAllVideos();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @OnClick(R.id.tv_vote)
    public void onViewClicked() {
        // vote model 2 asks for an image captcha before voting
        if(activityBean.getVoteModel() == 2){
            // The time parameter makes each URL distinct. objectId is the login id joined directly
            // to voteId with no separator, so login id "12" and vote id "7" give "127".
            String url = AppConfig.BASE_URL + "api/common/getCodeImgPersonObject?time=" + System.currentTimeMillis() + "&objectId=" + BaseApplication.getInstance().getLoginId() + voteItem.getVoteId();
            Logger2.logDebug(url);
            CaptchaDialog dialog = new CaptchaDialog();
            dialog.showCaptcha(this, url, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WsActionMonitor.onClickEventEnter(this,
                            "com.lorromex.aijiyuan._activity._community._activity._vote._detail.VoteDetailActivity$1", v);
                    // An empty code shows an error and leaves the dialog open for another try.
                    // Only a non-empty code dismisses it and submits.
                    String code = dialog.getInputCode();
                    if(code.isEmpty()){
                        showError("请输入图形验证码！");
                    } else {
                        dialog.dismiss();
                        showLoading();
                        presenter.submitVote(voteItem.getVoteId(),activityBean.getActivityId(),  code);
                    }
                    WsActionMonitor.onClickEventExit(this);
                }
            });
        }else{
            showLoading();
            // Without a captcha, an empty string is sent as voteImgCode.
            presenter.submitVote(voteItem.getVoteId(), activityBean.getActivityId(),"");
        }


    }

    /**
     * Writes the three extras that initData reads back, with status stored under "type".
     */
    public static void start(Context context, VoteItem voteItem, ActivityBean activityBean, int status) {
        Intent intent = new Intent(context, VoteDetailActivity.class);
        intent.putExtra("bean", voteItem);
        intent.putExtra("activityBean", activityBean);
        intent.putExtra("type", status);
        context.startActivity(intent);
    }

    /**
     * This and the other lifecycle overrides wrap the super call between monitor begin and end
     * calls that carry this class's name.
     */
    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._vote._detail.VoteDetailActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._vote._detail.VoteDetailActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._vote._detail.VoteDetailActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._vote._detail.VoteDetailActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._vote._detail.VoteDetailActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,
                "com.lorromex.aijiyuan._activity._community._activity._vote._detail.VoteDetailActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
