/*
 * Shows one live scene: a video player on top and a pager with live and chat tabs below, kept in
 * step with a radio group. start passes liveId and type through the intent, and initData reads
 * them and registers on EventBus. lazyLoad asks the presenter for the detail, which comes back in
 * showDetailInfo to play the main seat and build the tabs. A SceneSeat posted on EventBus switches
 * the player to that seat. Stream URLs are signed with a hash of the key, the last three path
 * segments and a timestamp, and every pause or destroy releases all videos.
 */
package com.lorromex.aijiyuan._activity._live._scene._details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnPageChange;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.lorromex.aijiyuan._activity._live._scene._details._chat.SceneChatFragment;
import com.lorromex.aijiyuan._activity._live._scene._details._scenelive.SceneLiveFragment;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("APP")
public class SceneDetailsActivity extends BaseActivity<SceneDetailPresenter> implements SceneDetailView {

    @BindView(R.id.jzvdStd)
    JzvdStd jzvdStd;
    @BindView(R.id.rb_live)
    AppCompatRadioButton rbLive;
    @BindView(R.id.rb_chat)
    AppCompatRadioButton rbChat;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    /**
     * liveId and type come from the launching intent; playUrl holds the last signed URL given to
     * the player.
     */
    String liveId, playUrl;
    /**
     * A value of 1 makes playVideo use androidUrl; any other value uses the seat's playback URL
     * when it is non-empty.
     */
    int type;
    /**
     * Null until the detail loads, and while it is null the share click does nothing.
     */
    SceneDetailInfo detail;

    @OnClick(R.id.iv_share)
    public void onViewClicked(View view) {
        // Shares a link built from jumpUrl, together with the main seat's name and the remark.
        if (view.getId() == R.id.iv_share && detail != null) {
            ShareHelper shareHelper = new ShareHelper();
            shareHelper.shareWebLink(this, ShareUrlUtil.buildShareUrl(detail.getJumpUrl()),
                    detail.getMainSeat().getSeatName(),detail.getRemark());
        }
    }

    public static void start(Context context, String liveId, int type) {
        Intent intent = new Intent(context, SceneDetailsActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a Context that is not an Activity, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("liveId", liveId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_detail;
    }

    @Override
    public void initView() {
        // lazyLoad calls loadDetail on this presenter, so it depends on initView having run first.
        // Checking rb_live matches page 0, which showDetail selects.
        presenter = new SceneDetailPresenter();
        rgType.check(R.id.rb_live);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The isRegistered check stops a repeat initData from registering twice, which EventBus
        // refuses with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        liveId = getIntent().getStringExtra("liveId");
        // Defaults to 1, the androidUrl path in playVideo, when the caller supplied no type.
        type = getIntent().getIntExtra("type", 1);
        Logger2.log("liveID", liveId);
    }

    @Override
    public void lazyLoad() {
        // Either showDetailInfo or showError hides this indicator again.
        showLoading();
        presenter.loadDetail(liveId);
    }

    @Override
    public void showDetailInfo(SceneDetailInfo detail) {
        // Stored before the UI is built so that the share button can use it.
        this.detail = detail;
        hideLoading();
        showDetail(detail);
    }

    private void showDetail(SceneDetailInfo info) {
        playVideo(info.getMainSeat());
        List<Fragment> fragmentList = new ArrayList<>();
        // Tabs are built only when there are seats and the main seat has a liveId. Both fragments
        // get that liveId, and the offscreen limit equal to the page count keeps both pages alive
        // when switching.
        if (info.getSeatList().size() != 0 && info.getMainSeat().getLiveId() != null) {
            fragmentList.add(SceneLiveFragment.newInstance(info.getSeatList(), info.getMainSeat().getLiveId()));
            fragmentList.add(SceneChatFragment.newInstance(info.getMainSeat().getLiveId()));
            BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList);
            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(fragmentList.size());
            viewPager.setCurrentItem(0);
        }
    }

    @OnCheckedChanged({R.id.rb_live, R.id.rb_chat})
    public void onCheckChanged(CompoundButton button, boolean checked) {
        // The button losing its check also fires; only the newly checked button moves the pager.
        if (!checked) {
            return;
        }
        // The button's index inside the group is used as the page index, so the buttons must sit
        // in the group in page order. Passing false skips the scroll animation.
        viewPager.setCurrentItem(rgType.indexOfChild(button), false);
    }

    @OnPageChange(R.id.view_pager)
    public void onPageSelected(int position) {
        WsActionMonitor.onPageSelectedEventEnter(this,
                "com.lorromex.aijiyuan._activity._live._scene._details.SceneDetailsActivity", position);
        // Checks the group child at the same index as the page, so a swipe updates the radio
        // group.
        rgType.setCheckedStateForView(rgType.getChildAt(position).getId());
        WsActionMonitor.onPageSelectedEventExit(this);
    }

    @Override
    public void showError(int code, String msg) {
        // Hands the message to the BaseActivity showError(String) overload; the code is only used
        // for routing and is not shown.
        hideLoading();
        showError(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(SceneSeat seat) {
        // Stops the current player before the chosen seat starts.
        Jzvd.releaseAllVideos();
        Logger2.logDebug(seat.toString());
        playVideo(seat);
    }

    private void playVideo(SceneSeat seat) {
        ImageLoader.loadPhoto(seat.getCoverUrl(), jzvdStd.posterImageView);
        jzvdStd.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String url;
        // Example: with type 2 and an empty playback, androidUrl is used. With type 1, playback is
        // ignored even when it is set.
        if (type == 1) {
            url = seat.getAndroidUrl();
        } else {
            if (!TextUtils.isEmpty(seat.getPlayback())) {
                url = seat.getPlayback();
            } else {
                url = seat.getAndroidUrl();
            }
        }
        // With no URL the poster stays shown and the player is not started.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Only http or https URLs are signed and played; any other scheme leaves the player as it
        // was.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // Sign the last three path segments with the CDN auth key and a timestamp
            String key = "YOUR_CDN_AUTH_KEY";
            String endUri;
            String[] uri = url.split("/");
            int length = uri.length;
            Logger2.log("url", url);
            endUri = "/" + uri[length - 3] + "/" + uri[length - 2] + "/" + uri[length - 1];
            Logger2.log("endUri", endUri);
            String wsTime = DateUtils.currentTimestamp();
            String wsSecret = DigestUtil.hash(key + endUri + wsTime);
            // wsSecret and wsTime are appended with & when the URL already has a query, and with ?
            // otherwise.
            if (url.contains("?")) {
                playUrl = url + "&wsSecret=" + wsSecret + "&wsTime=" + wsTime;
            } else {
                playUrl = url + "?wsSecret=" + wsSecret + "&wsTime=" + wsTime;
            }
            jzvdStd.setUp(playUrl, seat.getSeatName(), 0);
            Logger2.log("playurl", playUrl);
            jzvdStd.startVideo();
        }
    }

    @Override
    protected void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
                "com.lorromex.aijiyuan._activity._live._scene._details.SceneDetailsActivity");
        super.onDestroy();
        // Unregistering drops EventBus's reference to the finished activity, and releaseAllVideos
        // stops any player still running.
        EventBus.getDefault().unregister(this);
        Jzvd.releaseAllVideos();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,
                "com.lorromex.aijiyuan._activity._live._scene._details.SceneDetailsActivity");
        super.onPause();
        // Playback stops on every pause, and nothing in onResume calls playVideo again, so
        // returning to the screen does not restart it.
        Jzvd.releaseAllVideos();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override wraps its super call in monitor begin and end calls and passes
        // the class name as a literal string.
        WsAppMonitor.activityOnCreateBegin(this,
                "com.lorromex.aijiyuan._activity._live._scene._details.SceneDetailsActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
                "com.lorromex.aijiyuan._activity._live._scene._details.SceneDetailsActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
                "com.lorromex.aijiyuan._activity._live._scene._details.SceneDetailsActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,
                "com.lorromex.aijiyuan._activity._live._scene._details.SceneDetailsActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._live._scene._details.SceneDetailsActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
