/*
 * Shows one TV live channel: the channel id from the launching intent goes to the presenter, whose
 * result returns through showData or showError. showTvLive raises a notice dialog for status 1 or
 * 2; for status 3 it appends a signature and timestamp to the Android stream URL, plays it in the
 * JzvdStd player and builds a two-page ViewPager kept in step with the radio group. lazyLoad needs
 * initView to have created the presenter and initData to have read tvId. Each lifecycle override
 * wraps its super call in monitor begin/end calls, and onPause also releases every video.
 */
package com.lorromex.aijiyuan._activity._live._tv._details;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnPageChange;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.lorromex.aijiyuan._activity._live._tv.TVLive;
import com.lorromex.aijiyuan._activity._live._tv._details._columns.ColumnsFragment;
import com.lorromex.aijiyuan._activity._live._tv._details._playbill.PlaybillFragment;
import com.lorromex.aijiyuan._utils.ShareHelper;
import com.lorromex.aijiyuan._utils.ShareUrlUtil;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseFragmentAdapter;
import com.veldazo.library.helper.DateUtils;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.util.DigestUtil;
import com.veldazo.library.util.Logger2;
import com.veldazo.library.widget.RadioGroup;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class TVLiveDetailsActivity extends BaseActivity<TVLiveDetailsPresenter> implements TVLiveDetailsView {
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.jzvdStd)
    JzvdStd jzvdStd;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    private AlertDialog dialog;

    private String tvId;
    private TVLive tvLive;
    String playUrl;

    /**
     * The extra key "tvID" must match the one initData reads, or tvId stays null.
     */
    public static void start(Context context, String tvId) {
        Intent intent = new Intent(context, TVLiveDetailsActivity.class);
        intent.putExtra("tvID", tvId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Both presenter callbacks hide this indicator, on failure and on success alike.
        showLoading();
        // The presenter is created here, not at construction, so lazyLoad dereferences null if it
        // runs before initView.
        presenter = new TVLiveDetailsPresenter();
        // Checking the intro button fires onCheckChanged, which selects pager page 0.
        rgType.check(R.id.rb_introduce);
    }

    @Override
    public void lazyLoad() {
        presenter.loadDetail(tvId);
    }

    @Override
    public void showError(int type, String message) {
        // The type code is dropped; only the message reaches the base error display.
        showError(message);
    }

    @Override
    public void showData(TVLive tvLive) {
        // Kept for the share button, which does nothing while this is still null.
        this.tvLive = tvLive;
        showTvLive(tvLive);
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress() returns true when the player handled the press itself, and the activity
        // then stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._live._tv._details.TVLiveDetailsActivity");
        super.onPause();
        // Runs after super, so playback stops whenever the screen is left. A new signed URL is
        // only made by another showTvLive call.
        Jzvd.releaseAllVideos();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @OnCheckedChanged(value = {R.id.rb_introduce, R.id.rb_playbill})
    public void onCheckChanged(CompoundButton view, boolean isChecked) {
        // Checking one button unchecks the other and fires this with false. Ignoring that call
        // avoids a second page switch.
        if (!isChecked) return;
        // The button's position in the group is the page index: intro at 0 is the columns page,
        // playbill at 1 is the program page. No smooth scroll.
        viewPager.setCurrentItem(rgType.indexOfChild(view), false);
    }

    @OnClick(R.id.iv_share)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                if (tvLive == null) return;
                // The share link is built from tvId, not from the stream URL.
                String endUri = "/api/page/shiroVideo?tvId=" + tvId;
                String shareUrl = ShareUrlUtil.buildShareUrl(endUri);
                ShareHelper shareHelper = new ShareHelper();
                shareHelper.shareWebLink(this, shareUrl, tvLive.getName(), tvLive.getTextContent());
                break;
            default:
                break;
        }
    }

    @OnPageChange(value = R.id.view_pager, callback = OnPageChange.Callback.PAGE_SELECTED)
    public void onPageSelected(int position) {
        WsActionMonitor.onPageSelectedEventEnter(this,
                "com.lorromex.aijiyuan._activity._live._tv._details.TVLiveDetailsActivity", position);
        // The reverse of onCheckChanged: page position picks the radio child at the same index, so
        // the group needs one child per page.
        rgType.setCheckedStateForView(rgType.getChildAt(position).getId());
        WsActionMonitor.onPageSelectedEventExit(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Null if the activity was started without the extra. It is passed as is to loadDetail and
        // to the share link.
        tvId = getIntent().getStringExtra("tvID");
        // This screen hides the player's progress bar and its current and total time labels.
        jzvdStd.progressBar.setVisibility(View.GONE);
        jzvdStd.currentTimeTextView.setVisibility(View.GONE);
        jzvdStd.totalTimeTextView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tv_live_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._live._tv._details.TVLiveDetailsActivity",
                savedInstanceState);
        super.onCreate(savedInstanceState);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
                "com.lorromex.aijiyuan._activity._live._tv._details.TVLiveDetailsActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
                "com.lorromex.aijiyuan._activity._live._tv._details.TVLiveDetailsActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._live._tv._details.TVLiveDetailsActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._live._tv._details.TVLiveDetailsActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._live._tv._details.TVLiveDetailsActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }

    private void showTvLive(TVLive tvLive) {
        // A default poster is set before any status check, so it stays visible when the stream is
        // not played.
        ImageLoader.loadResource(R.drawable.default_photo, jzvdStd.posterImageView);
        jzvdStd.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        checkPlayStatus(tvLive);
        // Only status 3 goes on. For other values neither the player nor the pager pages are set
        // up.
        if (tvLive.getPlayStatus() != 3) return;
        String playUrl = tvLive.getAndroidUrl();
        String[] split = playUrl.split("/");
        // With fewer than three parts the method returns before playing or building the pages.
        if (split.length < 3) return;
        Logger2.log("url", playUrl);
        String endUri = "/" + split[split.length - 3] + "/" + split[split.length - 2] + "/" + split[split.length - 1];
        Logger2.log("endUri", endUri);
        // Sign the last three path segments with the key and the current time
        String waiting = DateUtils.currentTimestamp();
        // The order key + endUri + timestamp is part of the signature; changing it changes the
        // digest.
        String secret = "YOUR_CDN_AUTH_KEY" + endUri + waiting;
        String result = DigestUtil.digest(secret);
        // An existing query takes "&", otherwise "?" starts one. For example, "…/ch.m3u8" becomes
        // "…/ch.m3u8?wsSecret=<digest>&wsTime=<waiting>".
        if (playUrl.contains("?")) {
            // The local playUrl shadows the field; only the field receives the signed URL.
            this.playUrl = playUrl + "&wsSecret=" + result + "&wsTime=" + waiting;
        } else {
            this.playUrl = playUrl + "?wsSecret=" + result + "&wsTime=" + waiting;
        }
        Logger2.log("playurl", this.playUrl);
        // Playback starts before the pages are built.
        play(this.playUrl, tvLive);
        List<Fragment> list = new ArrayList<>();
        //详情
        list.add(ColumnsFragment.newInstance(tvLive.getContent()));
        //节目单
        list.add(PlaybillFragment.newInstance(tvLive.getProgram()));
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        // A limit equal to the list size (2) keeps both fragments alive while paging.
        viewPager.setOffscreenPageLimit(list.size());
        viewPager.setCurrentItem(0);
    }

    /** Plays the signed stream; a radio channel's screen plays it through its own player. */
    protected void play(String playUrl, TVLive tvLive) {
        // The channel name is passed as the player title, and the third argument 0 is passed
        // unchanged.
        jzvdStd.setUp(playUrl, tvLive.getName(), 0);
        jzvdStd.startVideo();
    }

    /**
     * The dialog is built once and reused; each call only replaces its message.
     */
    private void showMessageDialog(String msg) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setCancelable(true)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            WsActionMonitor.dialogOnClickEventEnter(this,
                                    "com.lorromex.aijiyuan._activity._live._tv._details.TVLiveDetailsActivity$1", dialog, which);
                            // OK goes through onBackPressed, so it leaves the screen unless the
                            // player consumes the back press.
                            TVLiveDetailsActivity.this.onBackPressed();
                            WsActionMonitor.dialogOnClickEventExit(this);
                        }
                    }).create();
        }
        dialog.setMessage(msg);
        dialog.show();
    }

    private void checkPlayStatus(TVLive notify) {
        // Status 1 reports the begin time of a live that has not started, and status 2 reports an
        // ended live. Status 3 and unknown values show nothing.
        switch (notify.getPlayStatus()) {
            case 1:
                showMessageDialog("直播将于" + notify.getBeginTime() + "开始，请稍后再来");
                break;
            case 2:
                showMessageDialog("直播已于" + notify.getBeginTime() + "结束，谢谢观看");
                break;
            case 3:
            default:
                break;
        }
    }
}
