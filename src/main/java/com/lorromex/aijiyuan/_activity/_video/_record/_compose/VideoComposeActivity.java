/*
 * Shows the chosen videos in a grid and joins them into one file when the toolbar's right-hand
 * button is tapped, then opens the trim screen with the result. initData creates the adapter, the
 * composer and the progress dialog, and lazyLoad reads the list from the intent and passes it to
 * that adapter, so initData's objects must exist before lazyLoad runs. A picker result replaces
 * the list's contents. Joining runs asynchronously: the save listener updates or closes the
 * progress dialog, and cancelling the dialog cancels the join. Each lifecycle override wraps its
 * super call in monitoring hooks.
 */
package com.lorromex.aijiyuan._activity._video._record._compose;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorromex.shortvideolibrary.activity._record._compose.VideoAdapter;
import com.lorromex.shortvideolibrary.utils.RecordSettings;
import com.lorromex.shortvideolibrary.utils.ShortVideoConfig;
import com.lorromex.shortvideolibrary.utils.ToastUtil;
import com.lorromex.shortvideolibrary.view.SaveProgressDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.pili.droid.shortvideo.PLShortVideoComposer;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.helper.FileUtils;
import com.veldazo.library.helper.picture.adapter.EditPhotoAdapter;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;
import com.luck.picture.lib.config.PictureConfig;

/**
 * 视频拼接
 */
@ModuleAnnotation("APP")
public class VideoComposeActivity extends BaseActivity {
  /**
   * Filled in by the view binding, and it also serves as the "compose" button.
   */
  @BindView(R.id.tv_right)
  TextView tvRight;
  private VideoAdapter adapter;
  /**
   * onActivityResult clears and refills this same list object instead of replacing it, then tells
   * the adapter to refresh.
   */
  private List<LocalMedia> videoList;
  private PLShortVideoComposer composer;
  private SaveProgressDialog progressDialog;

  /**
   * @param context   context
   * @param videoList 视频文件的list
   */
  public static void start(Context context, List<LocalMedia> videoList) {
    Intent intent = new Intent(context, VideoComposeActivity.class);
    intent.putParcelableArrayListExtra("VideoList", (ArrayList<? extends Parcelable>) videoList);
    context.startActivity(intent);
  }

  private void initRecyclerView() {
    RecyclerView recyclerView = findViewById(R.id.VideoListView);
    // The grid has three columns.
    GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addItemDecoration(new EditPhotoAdapter.GridSpacingItemDecoration(3));
    adapter = new VideoAdapter(videoList, 9);
    recyclerView.setAdapter(adapter);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_video_compose;
  }

  @Override
  public void initView() {
  }

  @Override
  public void lazyLoad() {
    // This is null when the activity was started without the extra, so the list falls back to an
    // empty one.
    videoList = getIntent().getParcelableArrayListExtra("VideoList");
    if (videoList == null) {
      //如果没有传递进来的视频列表，就新建一个列表
      videoList = new ArrayList<>();
    }
    adapter.setNewData(videoList);
    adapter.notifyDataSetChanged();
  }

  /**
   * Failure and progress callbacks switch to the UI thread with runOnUiThread before they touch
   * the dialog.
   */
  private PLVideoSaveListener saveListener = new PLVideoSaveListener() {
    @Override
    public void onSaveVideoSuccess(String s) {
      progressDialog.dismiss();
      // s is the path of the joined file, and it becomes the input of the trim screen.
      VideoTrimActivity.start(VideoComposeActivity.this, s);
    }

    @Override
    public void onSaveVideoFailed(final int errorCode) {
      VideoComposeActivity.this.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          progressDialog.dismiss();
          ToastUtil.showError(VideoComposeActivity.this, errorCode);
        }
      });
    }

    @Override
    public void onSaveVideoCanceled() {
      progressDialog.dismiss();
    }

    @Override
    public void onProgressUpdate(final float v) {
      VideoComposeActivity.this.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // The progress value is scaled to a whole percent. For example, 0.375 gives (int) 37.5,
          // which is 37.
          progressDialog.setProgress((int) (100 * v));
        }
      });
    }
  };

  @OnClick(R.id.tv_right)
  public void onClick(View view) {
    WsActionMonitor.onClickEventEnter(this,
        "com.lorromex.aijiyuan._activity._video._record._compose.VideoComposeActivity", view);
    // Only the right-hand toolbar button is handled, and any other id is ignored.
    if (view.getId() == R.id.tv_right) {
      composeVideos();
    }
    WsActionMonitor.onClickEventExit(this);
  }

  /**
   * 开始合成
   */
  public void composeVideos() {
    // With no videos the user only sees a message. With exactly one video nothing is joined and
    // its path goes straight to trimming, unconverted, while two or more paths are first resolved
    // below.
    if (videoList.size() == 0) {
      ToastUtil.show(this, "请先添加至少 1 个视频");
      return;
    }
    if (videoList.size() == 1) {
      VideoTrimActivity.start(VideoComposeActivity.this, videoList.get(0).getPath());
      return;
    }
    PLVideoEncodeSetting setting = new PLVideoEncodeSetting(VideoComposeActivity.this);
    // Both encoder settings take the last entry of their RecordSettings arrays.
    setting
        .setEncodingSizeLevel(RecordSettings.ENCODING_SIZE_LEVELS[RecordSettings.ENCODING_SIZE_LEVELS.length - 1]);
    setting.setEncodingBitrate(RecordSettings.ENCODING_BITRATES[RecordSettings.ENCODING_BITRATES.length - 1]);
    List<String> srcFileList = new ArrayList<>();
    for (LocalMedia videoItem : videoList) {
      // Each item's path is parsed as a Uri and resolved to a file path for the composer.
      srcFileList.add(FileUtils.getPathFromUri(this, Uri.parse(videoItem.getPath())));
    }
    // The output always goes to the fixed COMPOSE_FILE_PATH. The dialog is shown only when the
    // composer reports that it started, and a false result shows an error message.
    if (composer.composeVideos(srcFileList, ShortVideoConfig.COMPOSE_FILE_PATH, setting, saveListener)) {
      progressDialog.show();
    } else {
      ToastUtil.show(VideoComposeActivity.this, "开始拼接失败！");
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      // Only results with request code CHOOSE_REQUEST are handled. It must match the code the picker was
      // opened with.
      if (requestCode == PictureConfig.CHOOSE_REQUEST) {
        //视频选择结果回调
        List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
        // An empty or missing selection keeps the current list unchanged.
        if (mSelectList == null || mSelectList.size() == 0) {
          return;
        }
        // Clearing and then adding replaces the contents but keeps the same list object that
        // composeVideos iterates over.
        videoList.clear();
        videoList.addAll(mSelectList);
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    //初始化视频列表
    initRecyclerView();
    //初始化PLShortVideoComposer
    composer = new PLShortVideoComposer(this);
    progressDialog = new SaveProgressDialog(VideoComposeActivity.this);
    // Cancelling the progress dialog, for example with the back key, asks the composer to stop the
    // join in progress.
    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        composer.cancelComposeVideos();
      }
    });
    setToolbarTitle("视频拼接");
    tvRight.setText("合成");
  }

  @Override
  public void onCreate(Bundle bundle) {
    // The monitoring hooks bracket super.onCreate, and every lifecycle override below follows the
    // same begin, super, end order.
    WsAppMonitor.activityOnCreateBegin(this,
        "com.lorromex.aijiyuan._activity._video._record._compose.VideoComposeActivity", bundle);
    super.onCreate(bundle);
    WsAppMonitor.activityOnCreateEnd(this);
  }

  @Override
  public void onDestroy() {
    WsAppMonitor.activityOnDestroyBegin(this,
        "com.lorromex.aijiyuan._activity._video._record._compose.VideoComposeActivity");
    super.onDestroy();
    WsAppMonitor.activityOnDestroyEnd(this);
  }

  @Override
  public void onPause() {
    WsAppMonitor.activityOnPauseBegin(this,
        "com.lorromex.aijiyuan._activity._video._record._compose.VideoComposeActivity");
    super.onPause();
    WsAppMonitor.activityOnPauseEnd(this);
  }

  @Override
  public void onRestart() {
    WsAppMonitor.activityOnRestartBegin(this,
        "com.lorromex.aijiyuan._activity._video._record._compose.VideoComposeActivity");
    super.onRestart();
    WsAppMonitor.activityOnRestartEnd(this);
  }

  @Override
  public void onResume() {
    WsAppMonitor.activityOnResumeBegin(this,
        "com.lorromex.aijiyuan._activity._video._record._compose.VideoComposeActivity");
    super.onResume();
    WsAppMonitor.activityOnResumeEnd(this);
  }

  @Override
  public void onStart() {
    WsAppMonitor.activityOnStartBegin(this,
        "com.lorromex.aijiyuan._activity._video._record._compose.VideoComposeActivity");
    super.onStart();
    WsAppMonitor.activityOnStartEnd(this);
  }

  @Override
  public void onStop() {
    WsAppMonitor.activityOnStopBegin(this,
        "com.lorromex.aijiyuan._activity._video._record._compose.VideoComposeActivity");
    super.onStop();
    WsAppMonitor.activityOnStopEnd(this);
  }
}
