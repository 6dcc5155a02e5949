/*
 * Shows a vertically paged feed of short videos. The item snapped into view plays, and its
 * collect, comment, share and avatar controls act on it. The launcher passes the list, start index
 * and page offset; initData reads them, and initRecycler attaches a PagerSnapHelper whose snap
 * callback records the new position and videoId, tells the adapter which item to play and asks the
 * presenter for that video's status. Presenter results return through the VideoPlayView methods,
 * and EventBus messages reload status or bump comment counts. The position and videoId fields are
 * the state that clicks and callbacks share.
 */
package com.lorromex.aijiyuan._activity._video._player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity;
import com.lorromex.aijiyuan._activity._video._all.VideoItem;
import com.lorromex.aijiyuan._activity._video._comment.VideoCommentActivity;
import com.lorromex.aijiyuan._utils.LikeView;
import com.lorromex.aijiyuan._utils.ShareHelper;
import com.lorromex.aijiyuan._utils.ShareUrlUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseRefreshActivity;
import com.veldazo.library.util.Logger2;
import com.xsrm.news.mianchi.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("APP")
public class VideoPlayActivity extends BaseRefreshActivity<VideoItem, VideoPlayerPresenter> implements VideoPlayView, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    public VideoPlayAdapter adapter;
    public PagerSnapHelper snapHelper;
    public LinearLayoutManager layoutManager;

    @BindView(R.id.likeview)
    LikeView likeview;

    @BindView(R.id.rv_videoplay)
    RecyclerView rvVideoplay;

    List<VideoItem> videoList = new ArrayList<>();

    /**
     * Holds -1 until initData reads the intent position; onItemChildClick ignores taps while it is
     * still -1.
     */
    private int position = -1;
    private String videoId;

    private void initRecycler() {
        // findTargetSnapPosition runs when a fling settles on a page, so this override is where a
        // page change is caught. Example: flinging up from item 2 returns 3, so position becomes
        // 3, the adapter plays item 3 and the presenter loads status for item 3's videoId.
        snapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                Logger2.log("findTargetSnapPosition", "findTargetSnapPosition:" + position);
                // Keeps videoList from being read while the adapter holds no items.
                if (adapter.getItemCount() != 0) {
                    //播放
                    adapter.setCurrentPosition(position);
                    videoId = videoList.get(position).getVideoId();
                    presenter.loadVideoStatus(videoList.get(position).getVideoId());
                }
                return position;
            }
        };
        snapHelper.attachToRecyclerView(rvVideoplay);
        // The adapter is created over videoList, the list read from the intent in initData.
        adapter = new VideoPlayAdapter(videoList);
        adapter.setOnItemChildClickListener(this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvVideoplay.setLayoutManager(layoutManager);
        rvVideoplay.setAdapter(adapter);
        adapter.bindToRecyclerView(rvVideoplay);
        // Jumps to the tapped item first; setCurrentPosition then rebinds that row, and its
        // convert call starts playback.
        rvVideoplay.scrollToPosition(position);
        if (videoList.size() != 0) {
            videoId = videoList.get(position).getVideoId();
        }
        //设置播放器
        adapter.setCurrentPosition(position);


    }


    /**
     * The list travels as a Serializable extra, so both the List and its VideoItem elements must
     * be serializable.
     */
    public static void start(Context context, String title, int position, int page, List<VideoItem> shortVideoBeanList) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("type", title);
        intent.putExtra("page", page);
        intent.putExtra("shortVideoBeanList", (Serializable) shortVideoBeanList);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        presenter = new VideoPlayerPresenter();
        if (videoList.size() != 0) {
            // Loads the status of the starting video when a list was passed in.
            presenter.loadVideoStatus(videoList.get(position).getVideoId());
        }
    }

    @Override
    public void showVideos(List<VideoItem> videoItems) {
        bindAdapterData(adapter, videoItems);
    }

    @Override
    public void onCollectChanged(FollowEvent result, int position) {
        // position is the adapter index that was passed to collectVideo. The flag
        // toggles 1→0 or 0→1.
        VideoItem item = adapter.getItem(position);
        // Example: isCollection 0 and collectionNum 5 become 1 and 6, and the like view shows and
        // animates; the next toggle gives 0 and 5 and hides it.
        item.setIsCollection(item.getIsCollection() == 1 ? 0 : 1);
        item.setCollectionNum(item.getIsCollection() == 1 ? item.getCollectionNum() + 1 : item.getCollectionNum() - 1);
        if (item.getIsCollection() == 0) {
            likeview.setVisibility(View.GONE);
        } else if (item.getIsCollection() == 1) {
            likeview.setVisibility(View.VISIBLE);
            likeview.playLikeAnimation();
        }
        // A non-null payload sends VideoPlayAdapter.onBindViewHolder down its partial path, which
        // updates texts and the checked state without setting up the player again, so playback is
        // not restarted.
        adapter.notifyItemChanged(position, adapter.getData());
    }

    @Override
    protected void loadData() {
        // Requests the page at pageOffset, which initData sets from the "page" extra.
        presenter.loadVideoList(pageOffset, "-1");
    }

    @Override
    public void showStatus(int status, String message) {
        showAdapterError(adapter, status, message);
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when a player consumed the press; only otherwise does the
        // activity handle back itself.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._video._player.VideoPlayActivity");
        super.onDestroy();
        // Matches the register call in initData, which checks isRegistered first so a repeated
        // initData cannot register twice.
        EventBus.getDefault().unregister(this);
        WsAppMonitor.activityOnDestroyEnd(this);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (this.position == -1) {
            return;
        }
        // An empty login token sends the user to login instead of acting on the tap.
        if (BaseApplication.getInstance().getLoginToken().length() == 0) {
            LoginActivity.start(this);
            return;
        }
        // Ids come from this.position, the snapped page, not from the position argument; only the
        // avatar case reads the argument.
        String videoId = this.adapter.getItem(this.position).getVideoId();
        switch (view.getId()) {
            case R.id.iv_avatar:
                UserHomepageActivity.startUserHomepage(view.getContext(), this.adapter.getItem(position).getPersonId());
                break;
            case R.id.tv_collect:
                // Passes the snapped position along, so onCollectChanged later toggles that same
                // adapter item.
                presenter.collectVideo(this.videoId,this.position);
                break;
            case R.id.tv_comment:
                VideoCommentActivity.start(this, this.videoId);
                break;
            case R.id.tv_share:
                String title = this.adapter.getItem(this.position).getVideoTitle();
                // The share link appends the snapped item's id as shortId, and the video title is
                // passed twice.
                new ShareHelper().shareWebLink(this, ShareUrlUtil.buildShareUrl("/api/page/shareVideoShort?shortId=" + videoId), title, title);
                break;
        }
    }


    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._video._player.VideoPlayActivity");
        super.onPause();
        // Every player is released on pause, and onResume here does not restart playback.
        Jzvd.releaseAllVideos();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void showMessage(int requestCode, String message) {
        showError(message);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        translucentStatusBar = true;
        lightStatusBar = true;
        position = getIntent().getIntExtra("position", 0);
        pageOffset = getIntent().getIntExtra("page", 0);
        // Unchecked cast; a missing extra gives null, which is replaced by an empty list.
        videoList = (List<VideoItem>) getIntent().getSerializableExtra("shortVideoBeanList");
        if (videoList == null) {
            videoList = new ArrayList<>();
        }
        if (videoList.size() != 0) {
            // With a list passed in, enableRefresh is cleared before initRefreshLayout is called;
            // it stays set only when the screen starts empty.
            enableRefresh = false;
        }
        initRefreshLayout(R.id.refreshLayout);
        initRecycler();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(String from) {
        // A String event is taken as a video id, and that video's status is reloaded.
        presenter.loadVideoStatus(from);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(Object object) {
        // Only an event equal to "add" acts: the comment count of the item at position rises by
        // one and is refreshed through the payload path. Under EventBus's default event
        // inheritance, a String event also reaches this method.
        if (object.equals("add")) {
            adapter.getData().get(position).setCommentNum(adapter.getData().get(position).getCommentNum() + 1);
            adapter.notifyItemChanged(position, adapter.getData());
        }
    }


    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._video._player.VideoPlayActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._video._player.VideoPlayActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._video._player.VideoPlayActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._video._player.VideoPlayActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._video._player.VideoPlayActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }

}
