/*
 * Plays one TV item's video and lists recommended items under it. start puts the tvId in the
 * intent, initData reads it and sets up the recommendation list, initView creates the presenter,
 * and lazyLoad asks for page 1 of the detail. showDetail fills the recommendations, sets the
 * poster, sets up the player and starts playback by clicking its start button. Star and unstar
 * taps on recommended items by a logged-in user send votes with action 2 that, on success, only
 * raise the item's count. Back presses go to the player first, pausing releases all videos, and
 * each lifecycle method calls the monitor before and after super.
 */
package com.lorromex.aijiyuan._activity._politics._tv._detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._politics._department.PoliticsDepart;
import com.lorromex.aijiyuan._activity._politics._department.PoliticsDepartAdapter;
import com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDepartDetailActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.helper.ImageLoader;
import com.xsrm.news.mianchi.R;

/**
 * @description 详情页
 */
@ModuleAnnotation("APP")
public class PoliticsTvDetailsActivity extends BaseActivity<PoliticsTvDetailPresenter> implements BaseQuickAdapter.OnItemClickListener, PoliticsTvDetailView, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.video_player)
    JzvdStd videoPlayer;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;

    /**
     * Shows the recommend list of the detail response; its items are PoliticsDepart objects.
     */
    PoliticsDepartAdapter recommendAdapter;

    /**
     * Taken from the intent in initData and used by lazyLoad for the detail request.
     */
    private String tvId;

    /**
     * The layout manager and listeners are set before the adapter is bound to the RecyclerView.
     */
    private void initRecommendList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvRecommend.setLayoutManager(manager);
        recommendAdapter = new PoliticsDepartAdapter();
        recommendAdapter.setOnItemClickListener(this);
        recommendAdapter.setOnItemChildClickListener(this);
        recommendAdapter.bindToRecyclerView(rvRecommend);
    }

    /**
     * Starts the screen for one item; the tvId extra is the only input the screen reads.
     */
    public static void start(Context context, String tvId) {
        Intent starter = new Intent(context, PoliticsTvDetailsActivity.class);
        starter.putExtra("tvId", tvId);
        context.startActivity(starter);
    }

    @Override
    public void initView() {
        presenter = new PoliticsTvDetailPresenter();
    }

    @Override
    public void lazyLoad() {
        // Always requests page 1 of the detail for the stored tvId.
        presenter.loadDetail(tvId, 1);

    }

    @Override
    public void showDetail(PoliticsTvDetailBean t) {
        // setNewData replaces the recommendation list with the one in the response.
        recommendAdapter.setNewData(t.getRecommend());
        ImageLoader.loadPhoto(t.getCoverUrl(), videoPlayer.posterImageView);
        videoPlayer.setUp(t.getVideoUrl(), t.getTitle(), 0);
        // Clicking the start button starts playback right away, without waiting for the user.
        videoPlayer.startButton.performClick();
    }

    @Override
    public void updateVoteState(int type, int position) {
        // Counts only go up here, since recommended items carry no vote flag: type 1 raises
        // pariseNum from 3 to 4, type 2 raises stampNum, and any other type changes nothing. The
        // position is redrawn as given.
        PoliticsDepart t = recommendAdapter.getItem(position);
        if (type == 1) {
            t.setPariseNum(t.getPariseNum() + 1);
        } else if (type == 2) {
            t.setStampNum(t.getStampNum() + 1);
        }
        recommendAdapter.notifyItemChanged(position);
    }

    @Override
    public void showError(int code, String msg) {
        showError(msg);
    }

    @Override
    public void onBackPressed() {
        // If the player handles the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // An empty login token sends the user to login and no vote is sent.
        if (BaseApplication.getInstance().getLoginToken().length() == 0) {
            LoginActivity.start(this);
            return;
        }
        PoliticsDepart t = recommendAdapter.getItem(position);
        if (view.getId() == R.id.tv_star) {
            // Votes on recommended items always send action 2, and the id comes from
            // getProliticsId.
            presenter.submitVote(position, t.getProliticsId(), 1, 2);
        } else if (view.getId() == R.id.tv_unstar) {
            presenter.submitVote(position, t.getProliticsId(), 2, 2);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PoliticsDepart t = recommendAdapter.getItem(position);
        // Opens the department detail screen for the tapped recommendation.
        PoliticsDepartDetailActivity.start(this, t.getProliticsId());
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,
                "com.lorromex.aijiyuan._activity._politics._tv._detail.PoliticsTvDetailsActivity");
        super.onPause();
        // Releasing all videos on pause stops playback whenever the screen leaves the foreground.
        JzvdStd.releaseAllVideos();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initData runs the list setup after reading the id, so the adapter exists before
        // showDetail fills it.
        tvId = getIntent().getStringExtra("tvId");
        initRecommendList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_politics_tv_details;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override calls the monitor's begin hook before super and its end hook
        // after, so the monitor brackets the super call.
        WsAppMonitor.activityOnCreateBegin(this,
                "com.lorromex.aijiyuan._activity._politics._tv._detail.PoliticsTvDetailsActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
                "com.lorromex.aijiyuan._activity._politics._tv._detail.PoliticsTvDetailsActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
                "com.lorromex.aijiyuan._activity._politics._tv._detail.PoliticsTvDetailsActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
                "com.lorromex.aijiyuan._activity._politics._tv._detail.PoliticsTvDetailsActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,
                "com.lorromex.aijiyuan._activity._politics._tv._detail.PoliticsTvDetailsActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,
                "com.lorromex.aijiyuan._activity._politics._tv._detail.PoliticsTvDetailsActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
