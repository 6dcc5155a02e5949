/*
 * Shows a looping, control-free preview of the video at the path from the start Intent, lets the
 * user choose a cover frame and type a title, then publishes. The publish button branches on
 * CameraActivity.sourceId. For 992 it requires a non-empty title, extracts the cover at
 * coverPosition and hands everything to PublishVideoPresenter; the outcome comes back through
 * onPublishSuccess or onPublishError. For 991 it builds a VideoItem and posts it on EventBus
 * without uploading. coverPosition is written by PositionEvent messages from ChooseCoverActivity,
 * which is why initData registers with EventBus and onDestroy unregisters.
 */
package com.lorromex.aijiyuan._activity._video._camera._publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.lorromex.aijiyuan._activity._video._all.VideoItem;
import com.lorromex.aijiyuan._activity._video._camera.CameraActivity;
import com.lorromex.aijiyuan._activity._video._camera.CutVideoActivity;
import com.lorromex.aijiyuan._activity._video._record.ChooseCoverActivity;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.helper.BitmapSaver;
import com.veldazo.library.helper.FileUtils;
import com.veldazo.library.util.Logger2;
import com.xsrm.news.mianchi.R;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("APP")
public class PublishVideoActivity extends BaseActivity<PublishVideoPresenter> implements PublishView {
  @BindView(R.id.jzvdStd)
  JzvdStd jzvdStd;
  @BindView(R.id.et_content)
  EditText etContent;
  @BindView(R.id.cb_save)
  CheckBox cbSave;
  @BindView(R.id.tv_choose_cover)
  TextView tvChooseCover;

  /**
   * Set once in initData from the "videoPath" extra. It is then used for playback, cover
   * extraction, the upload and the media scan.
   */
  private String videoPath;
  /**
   * Time handed to getVideoFrameByTime when the cover is built. It stays 1 until a PositionEvent
   * arrives, so publishing without choosing a cover still yields a frame.
   */
  private int coverPosition = 1;

  @Override
  public void initView() {
    // The presenter must exist before any click reaches onClick, which calls
    // presenter.uploadVideo.
    presenter = new PublishVideoPresenter();
  }

  /**
   * Runs after the upload succeeds. It registers or clears files, then finishes the camera, this
   * screen and the cut screen by simple class name, so the whole record-and-publish chain closes
   * together.
   */
  @Override
  public void onPublishSuccess() {
    //更新本地视频文件
    refreshVideoFile();
    hideLoading();
    BaseApplication.getInstance().finishActivityBySimpleName(CameraActivity.class.getSimpleName());
    BaseApplication.getInstance().finishActivityBySimpleName(getClass().getSimpleName());
    BaseApplication.getInstance().finishActivityBySimpleName(CutVideoActivity.class.getSimpleName());
  }

  /**
   * Only the loading indicator is hidden; the screen stays open with the entered title and the
   * error message is not shown.
   */
  @Override
  public void onPublishError(int errCode, String errMsg) {
    hideLoading();
  }

  @Override
  public void onBackPressed() {
    // Jzvd.backPress() returns true when the player handled back itself, in which case the
    // activity must not close.
    if (Jzvd.backPress()) {
      return;
    }
    super.onBackPressed();
  }

  private void refreshVideoFile() {
    if (cbSave.isChecked()) {
      Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + videoPath));
      sendBroadcast(intent);
    }
    //清除缓存文件
    FileUtils.deleteFile(FileUtils.getVideoCacheDir(), true);
  }

  /**
   * Grabs the frame at coverPosition and converts it to a Bitmap. It writes the frame as a PNG in
   * the image cache dir, named by the current millisecond time, so each call produces a new file.
   */
  private File createCoverFile() {
    PLMediaFile file = new PLMediaFile(videoPath);
    Logger2.logDebug("封面位置-收：" + coverPosition);
    Bitmap inBitmap = file.getVideoFrameByTime(coverPosition, true).toBitmap();
    String path = FileUtils.getImageCacheDir() + "/" + System.currentTimeMillis() + ".png";
    File coverFile = new File(path);
    BitmapSaver.saveBitmap(coverFile, inBitmap);
    return coverFile;
  }

  /**
   * The extra key "videoPath" has to match the key read in initData.
   */
  public static void start(Context context, String videoPath) {
    Intent starter = new Intent(context, PublishVideoActivity.class);
    starter.putExtra("videoPath", videoPath);
    context.startActivity(starter);
  }

  @OnClick({R.id.bt_publish, R.id.tv_choose_cover})
  public void onClick(View view) {
    WsActionMonitor.onClickEventEnter(this,
        "com.lorromex.aijiyuan._activity._video._camera._publish.PublishVideoActivity", view);
    // WsActionMonitor enter/exit bracket the whole switch, so every branch, including the early
    // break, still reaches onClickEventExit.
    switch (view.getId()) {
      case R.id.tv_choose_cover:
        ChooseCoverActivity.launch(this, videoPath);
        break;
      case R.id.bt_publish:
        String title = etContent.getText().toString().trim();
        // The title check applies only when sourceId is 992; for any other source an empty title
        // is accepted.
        if (CameraActivity.sourceId == 992) {
          if (title.length() == 0) {
            showError("请输入标题~");
            // Leaves the switch without publishing; the user stays on the screen to type a title.
            break;
          }
        }
        //构造服务器请求头
        if (CameraActivity.sourceId == 992) {
          // The player duration is treated as milliseconds and integer-divided into whole seconds
          // sent as text, so 15400 becomes "15". The cover file is extracted synchronously before
          // the request starts, and isComment is always true here.
          showLoading();
          presenter.uploadVideo(etContent.getText().toString().trim(), (jzvdStd.getDuration() / 1000) + "", createCoverFile(), videoPath, true);
        } else if (CameraActivity.sourceId == 991) {
          // For 991 the save/cache handling runs first, then the video is passed on through
          // EventBus instead of being uploaded.
          refreshVideoFile();
          postPublishedVideo(videoPath);
        }
        break;
    }
    WsActionMonitor.onClickEventExit(this);
  }

  /**
   * Packs the duration in whole seconds, the path and a freshly extracted cover into a VideoItem.
   * It closes the camera, this and the cut screens, then posts the item for subscribers of
   * VideoItem.
   */
  private void postPublishedVideo(String videoPath) {
    //发布视频
    VideoItem videoInfo = new VideoItem();
    videoInfo.setVideoTime((int) (jzvdStd.getDuration() / 1000));
    videoInfo.setVideoPath(videoPath);
    videoInfo.setVideoCover(createCoverFile());
    BaseApplication.getInstance().finishActivityBySimpleName(CameraActivity.class.getSimpleName());
    BaseApplication.getInstance().finishActivityBySimpleName(getClass().getSimpleName());
    BaseApplication.getInstance().finishActivityBySimpleName(CutVideoActivity.class.getSimpleName());
    onBackPressed();
    EventBus.getDefault().post(videoInfo);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    WsAppMonitor.activityOnCreateBegin(this,
        "com.lorromex.aijiyuan._activity._video._camera._publish.PublishVideoActivity", savedInstanceState);
    //去除标题栏
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    //全屏显示
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    WsAppMonitor.activityOnCreateEnd(this);
  }

  @Override
  public void onDestroy() {
    WsAppMonitor.activityOnDestroyBegin(this,
        "com.lorromex.aijiyuan._activity._video._camera._publish.PublishVideoActivity");
    super.onDestroy();
    // Pairs with the registration in initData, so ChooseCoverActivity events stop reaching a
    // destroyed screen.
    EventBus.getDefault().unregister(this);
    WsAppMonitor.activityOnDestroyEnd(this);
  }

  @Override
  public void onPause() {
    WsAppMonitor.activityOnPauseBegin(this,
        "com.lorromex.aijiyuan._activity._video._camera._publish.PublishVideoActivity");
    super.onPause();
    // Stops and releases every Jzvd player when the screen is hidden. Nothing in onResume restarts
    // playback.
    Jzvd.releaseAllVideos();
    WsAppMonitor.activityOnPauseEnd(this);
  }

  @Override
  public void lazyLoad() {

  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // EventBus throws if the same subscriber registers twice, hence the isRegistered guard.
    setGestureEnabled(false);
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    videoPath = getIntent().getStringExtra("videoPath");
    jzvdStd.setUp(videoPath, "");
    // Back, fullscreen and bottom controls are hidden and looping is on, so the preview plays
    // continuously with no seek bar.
    jzvdStd.backButton.setVisibility(View.GONE);
    jzvdStd.fullscreenButton.setVisibility(View.GONE);
    jzvdStd.bottomContainer.setVisibility(View.GONE);
    jzvdStd.jzDataSource.looping = true;
    jzvdStd.startVideo();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_publish_video;
  }

  /**
   * Delivered on the main thread. A later position overwrites an earlier one, and the value is
   * read only when the cover is built at publish time.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveMessage(ChooseCoverActivity.PositionEvent event) {
    Logger2.log("receiveMessage", event.getPosition() + "");
    coverPosition = event.getPosition();
  }

  @Override
  public void onRestart() {
    WsAppMonitor.activityOnRestartBegin(this,
        "com.lorromex.aijiyuan._activity._video._camera._publish.PublishVideoActivity");
    super.onRestart();
    WsAppMonitor.activityOnRestartEnd(this);
  }

  @Override
  public void onResume() {
    WsAppMonitor.activityOnResumeBegin(this,
        "com.lorromex.aijiyuan._activity._video._camera._publish.PublishVideoActivity");
    super.onResume();
    WsAppMonitor.activityOnResumeEnd(this);
  }

  @Override
  public void onStart() {
    WsAppMonitor.activityOnStartBegin(this,
        "com.lorromex.aijiyuan._activity._video._camera._publish.PublishVideoActivity");
    super.onStart();
    WsAppMonitor.activityOnStartEnd(this);
  }

  @Override
  public void onStop() {
    WsAppMonitor.activityOnStopBegin(this,
        "com.lorromex.aijiyuan._activity._video._camera._publish.PublishVideoActivity");
    super.onStop();
    WsAppMonitor.activityOnStopEnd(this);
  }
}
