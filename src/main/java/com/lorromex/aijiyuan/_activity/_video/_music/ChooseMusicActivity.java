/*
 * Shows a paged list of music tracks, lets the user preview them with a single MediaPlayer, and
 * posts a chosen MusicItem on EventBus. ChooseMusicPresenter loads the pages and downloads tracks.
 * Each finished download returns through onDownloadComplete with the row position and a type code:
 * 2 when it came from tapping a row to preview, 1 when it came from the row's tv_use button to
 * select. Tracks are cached as <music cache dir>/<musicId>.mp3, and both click handlers check for
 * that file first, so a cached track never triggers a download. The adapter's playing position
 * tracks the player and is cleared to -1 whenever playback is paused.
 */
package com.lorromex.aijiyuan._activity._video._music;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseRefreshActivity;
import com.veldazo.library.helper.FileUtils;
import com.xsrm.news.mianchi.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.List;

@ModuleAnnotation("APP")
public class ChooseMusicActivity extends BaseRefreshActivity<MusicItem, ChooseMusicPresenter> implements ChooseMusicView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Toolbar button labelled as the "don't use" choice; clicking it only leaves the screen and
     * posts nothing.
     */
    @BindView(R.id.tv_right)
    TextView tvUnuse;
    @BindView(R.id.recyclerView)
    RecyclerView rvMusic;

    MusicAdapter musicAdapter;
    /**
     * Created in initData and released and nulled in onStop; playMusic recreates it when null, so
     * previewing works again after the screen comes back from being stopped.
     */
    MediaPlayer mediaPlayer;

    @Override
    public void initView() {
        // loadData and both click handlers call presenter, so it has to exist before any of them
        // run.
        presenter = new ChooseMusicPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_music;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setToolbarTitle("选择音乐");
        tvUnuse.setText("不使用");
        initRefreshLayout(R.id.refreshLayout);
        setupRecyclerView();
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void lazyLoad() {

    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvMusic.setLayoutManager(linearLayoutManager);
        musicAdapter = new MusicAdapter();
        rvMusic.setAdapter(musicAdapter);
        musicAdapter.setOnItemClickListener(this);
        musicAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onLoadError(int code, String msg) {
        showAdapterError(musicAdapter, code, msg);
    }

    @Override
    protected void loadData() {
        // pageOffset belongs to the refresh base class; the presenter sends it as "page" with a
        // fixed size of 20.
        presenter.loadMusicList(pageOffset);
    }

    @Override
    public void showMusicList(List<MusicItem> musicList) {
        bindAdapterData(musicAdapter, musicList);
    }

    @Override
    public void onDownloadComplete(int position, final String path, final int type) {
        // SaveThread calls this from its own background thread, so all adapter and player work is
        // moved onto the UI thread.
        runOnUiThread(() -> {
            hideLoading();
            showError("下载成功");
            MusicItem musicItem = musicAdapter.getItem(position);
            musicItem.setMusicPath(path);
            // Type 2 came from onItemClick, so the new download starts previewing; type 1 came
            // from the tv_use button, so the item is posted with musicPath already set.
            if (type == 2){
                musicAdapter.setPlayingPosition(position);
                playMusic(path);
            } else if (type == 1){
                EventBus.getDefault().post(musicItem);
            }
        });
    }

    @OnClick({R.id.tv_right})
    public void onClick(View v) {
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._video._music.ChooseMusicActivity", v);
        if (v.getId() == R.id.tv_right) {
            onBackPressed();
        }
        WsActionMonitor.onClickEventExit(this);
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MusicItem musicItem = musicAdapter.getItem(position);
        // Cache hit test: the file name is the musicId plus ".mp3", the same key SaveThread passes
        // when saving.
        File file = new File(FileUtils.getMusicCacheDir() + "/" + musicItem.getMusicId() + ".mp3");
        if (file.exists()) {
            musicItem.setMusicPath(file.getPath());
            // Tapping the row that is already playing toggles it off; pausing keeps the player,
            // and playMusic resets it before the next use.
            if (position == musicAdapter.getPlayingPosition()){
                //点击停止播放
                musicAdapter.setPlayingPosition(-1);
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
            } else {
                //播放音乐
                musicAdapter.setPlayingPosition(position);
                playMusic(file.getPath());
            }
        }else{
            showLoading();
            // Stop the current preview before downloading, so the old row does not stay marked as
            // playing while the new track loads.
            if (mediaPlayer != null && mediaPlayer.isPlaying()){
                musicAdapter.setPlayingPosition(-1);
                mediaPlayer.pause();
            }
            presenter.downloadMusic(musicItem.getMusicUrl(), musicItem.getMusicId(), position, 2);
        }
    }

    /**
     * reset() is needed before setDataSource on a player that was used before. prepare() is
     * synchronous, so this blocks the UI thread until the file is ready. On IOException the trace
     * is printed, but the row the caller marked stays marked as playing.
     */
    private void playMusic(String path){
        //播放音乐
        try {
            if (mediaPlayer == null){
                mediaPlayer = new MediaPlayer();
            }
            if (mediaPlayer.isPlaying()){
                mediaPlayer.pause();
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        MusicItem musicItem = musicAdapter.getItem(position);
        File file = new File(FileUtils.getMusicCacheDir() + "/" + musicItem.getMusicId() + ".mp3");
        if (file.exists()) {
            musicItem.setMusicPath(file.getPath());
            // Cached track: close the screen, then hand the item with its local path to EventBus
            // subscribers.
            onBackPressed();
            EventBus.getDefault().post(musicItem);
        } else {
            showLoading();
            presenter.downloadMusic(musicItem.getMusicUrl(), musicItem.getMusicId(), position, 1);
        }
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._video._music.ChooseMusicActivity");
        super.onPause();
        // Leaving the foreground pauses a running preview and clears the row highlight to match.
        if (mediaPlayer != null && mediaPlayer.isPlaying()){
            musicAdapter.setPlayingPosition(-1);
            mediaPlayer.pause();
        }
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    protected void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._video._music.ChooseMusicActivity");
        super.onStop();
        // Null after release, so the null checks in onPause and playMusic see that there is no
        // player rather than a released one.
        if (mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        WsAppMonitor.activityOnStopEnd(this);
    }

    /**
     * Opens this screen without extras; the selection result comes back only through EventBus.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChooseMusicActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._video._music.ChooseMusicActivity",
                bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._video._music.ChooseMusicActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._video._music.ChooseMusicActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._video._music.ChooseMusicActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._video._music.ChooseMusicActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }
}
