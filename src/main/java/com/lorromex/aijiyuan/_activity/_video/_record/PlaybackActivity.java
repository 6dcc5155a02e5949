/*
 * Previews a recorded video and publishes it with a chosen cover. initData builds a
 * PLShortVideoEditor over the MP4_PATH file with the original audio muted, then starts playback. A
 * screen touch toggles pause. Cover choice is delegated to ChooseCoverActivity, whose
 * PositionEvent updates coverTime and the cover preview. The upload button starts an editor save,
 * and the PLVideoSaveListener callbacks drive the SaveProgressDialog. On success,
 * CameraActivity.sourceId selects the next step: 992 uploads through VideoRecordPresenter, and 991
 * posts a VideoItem over EventBus. Both paths finish earlier recording screens and leave.
 */
package com.lorromex.aijiyuan._activity._video._record;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorromex.aijiyuan._activity._video._all.VideoItem;
import com.lorromex.aijiyuan._activity._video._camera.CameraActivity;
import com.lorromex.aijiyuan._activity._video._record._compose.VideoComposeActivity;
import com.lorromex.shortvideolibrary.utils.ShortVideoConfig;
import com.lorromex.shortvideolibrary.view.SaveProgressDialog;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.lorromex.shortvideolibrary.utils.ToastUtil;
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
public class PlaybackActivity extends BaseActivity<VideoRecordPresenter> implements VideoRecordView, PLVideoSaveListener {

    @BindView(R.id.preview)
    GLSurfaceView mPreviewView;
    @BindView(R.id.cb_save)
    CheckBox cbSave;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.iv_stop)
    ImageView ivStop;
    private String videoPath;
    private PLShortVideoEditor editor;
    private SaveProgressDialog saveDialog;
    /**
     * Tracks the touch toggle in onTouchEvent; pausedPosition holds where playback stopped, so it
     * can resume from there.
     */
    private boolean paused;
    private int pausedPosition = 0;
    private int previousOrientation;

    /**
     * The frame time used for the cover. It starts at 1 and is replaced by each position received
     * in receiveMessage.
     */
    private int coverTime = 1;

    /**
     * Decodes the frame at coverTime from the source video and shows it in ivCover through the
     * main thread, so the method also works when called off the main thread. It writes a new PNG
     * into the image cache directory, named by the current time in milliseconds, and returns that
     * file. Every call writes another file.
     */
    private File extractCoverFile() {
        PLMediaFile file = new PLMediaFile(videoPath);
        Bitmap bit = file.getVideoFrameByTime(coverTime, true).toBitmap();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ivCover.setImageBitmap(bit);
            }
        });
        File coverPath = new File(FileUtils.getImageCacheDir() + "/" + System.currentTimeMillis() + ".png");
        BitmapSaver.saveBitmap(coverPath, bit);
        return coverPath;
    }

    public static void launch(Activity activity, String videoPath) {
        Intent intent = new Intent(activity, PlaybackActivity.class);
        intent.putExtra("MP4_PATH", videoPath);
        activity.startActivity(intent);
    }

    public static void launchWithOrientation(Activity activity, String videoPath, int orientation) {
        Intent intent = new Intent(activity, PlaybackActivity.class);
        intent.putExtra("MP4_PATH", videoPath);
        intent.putExtra("PREVIOUS_ORIENTATION", orientation);
        activity.startActivity(intent);
    }

    /**
     * The duration is whole seconds by integer division; for example, 12500 ms gives 12. The video
     * path is the saved output passed in, while the cover comes from the source file. Earlier
     * screens are finished before going back, and the item is posted last.
     */
    private void publishRecordedVideo(String videoPath) {
        VideoItem item = new VideoItem();
        item.setVideoTime((int) (editor.getDurationMs() / 1000));
        item.setVideoPath(videoPath);
        item.setVideoCover(extractCoverFile());

        BaseApplication.getInstance().finishActivityBySimpleName(VideoRecordActivity.class.getSimpleName());
        BaseApplication.getInstance().finishActivityBySimpleName(VideoComposeActivity.class.getSimpleName());

        onBackPressed();

        EventBus.getDefault().post(item);
    }

    @Override
    public void initView() {
        presenter = new VideoRecordPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_playback;
    }

    @Override
    public void finish() {
        // Only landscape is restored before closing; other values leave the orientation unchanged.
        if (previousOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.finish();
    }

    /**
     * Posts the real back handling to the main thread, so callers on any thread, such as the save
     * callbacks, can use it.
     */
    @Override
    public void onBackPressed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlaybackActivity.super.onBackPressed();
            }
        });
    }

    @OnClick({R.id.upload_btn, R.id.tv_choose_cover})
    public void onClick(View view) {
        WsActionMonitor.onClickEventEnter(this, "com.lorromex.aijiyuan._activity._video._record.PlaybackActivity", view);
        switch (view.getId()) {
            case R.id.upload_btn:
                String content = etContent.getText().toString().trim();
                // With sourceId 992 a non-empty trimmed title is required. The early return calls
                // the exit monitor itself, keeping enter and exit paired.
                if (CameraActivity.sourceId == 992 && content.length() == 0) {
                    showError("请输入标题~");
                    WsActionMonitor.onClickEventExit(this);
                    return;
                }
                // The dialog is shown before save so progress callbacks have something to update.
                // The original track was muted in initData, and here the same file is set as the
                // audio mix source.
                saveDialog.show();
                editor.setAudioMixFile(videoPath);
                editor.save();
                break;
            case R.id.tv_choose_cover:
                ChooseCoverActivity.launchWithOrientation(this, videoPath, previousOrientation);
                break;
        }
        WsActionMonitor.onClickEventExit(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so the window setup comes
        // before super.onCreate.
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._video._record.PlaybackActivity", savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        Logger2.log("activityName", getClass().getSimpleName());
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._video._record.PlaybackActivity");
        super.onDestroy();
        // Unregistering here matches the registration in initData, so no PositionEvent reaches a
        // destroyed activity.
        editor.pausePlayback();
        EventBus.getDefault().unregister(this);
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onProgressUpdate(final float v) {
        Logger2.log("progreee", "" + v);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                saveDialog.setProgress((int) (100 * v));
            }
        });
    }

    @Override
    public void onSaveVideoCanceled() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                saveDialog.dismiss();
            }
        });
    }

    @Override
    public void onSaveVideoFailed(final int i) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                saveDialog.dismiss();
                ToastUtil.show(PlaybackActivity.this, "保存视频失败: " + i);
            }
        });
    }

    @Override
    public void onSaveVideoSuccess(final String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                saveDialog.dismiss();
            }
        });
        if (cbSave.isChecked()) {
            // 更新多媒体数据库
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + videoPath)));
        }
        // 992 uploads with the title, the duration in whole seconds as a string, a freshly
        // extracted cover and the source path. 991 publishes locally. For any other value, nothing
        // happens beyond dismissing the dialog.
        if (CameraActivity.sourceId == 992) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoading();
                }
            });
            presenter.uploadVideo(etContent.getText().toString().trim(), String.valueOf(editor.getDurationMs() / 1000), extractCoverFile(), videoPath, true);
        } else if (CameraActivity.sourceId == 991) {
            publishRecordedVideo(s);
        }
    }

    /**
     * Every ACTION_DOWN flips the state. Resuming seeks back to the remembered position first, and
     * ivStop is visible only while paused. The touch is still passed to super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (paused) {
                    editor.seekTo(pausedPosition);
                    editor.resumePlayback();
                    ivStop.setVisibility(View.GONE);
                    paused = false;
                } else {
                    pausedPosition = editor.getCurrentPosition();
                    editor.pausePlayback();
                    ivStop.setVisibility(View.VISIBLE);
                    paused = true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The isRegistered guard avoids registering the same subscriber twice, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        previousOrientation = getIntent().getIntExtra("PREVIOUS_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // For source 991 no title is needed, so the field is hidden.
        if (CameraActivity.sourceId == 991) {
            etContent.setVisibility(View.GONE);
        }
        videoPath = getIntent().getStringExtra("MP4_PATH");
        PLVideoEditSetting setting = new PLVideoEditSetting();
        setting.setSourceFilepath(videoPath);
        setting.setDestFilepath(ShortVideoConfig.EDITED_FILE_PATH);

        editor = new PLShortVideoEditor(mPreviewView, setting);
        editor.setVideoSaveListener(this);
        editor.setAudioMixLooping(false);
        editor.muteOriginAudio(true);
        // Playback starts right away, which matches paused being false.
        editor.startPlayback();

        paused = false;

        saveDialog = new SaveProgressDialog(this);
        saveDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                editor.cancelSave();
            }
        });
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Runs on the main thread. Each position chosen in ChooseCoverActivity updates the cover time,
     * refreshes the ivCover preview and writes another png.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(ChooseCoverActivity.PositionEvent c) {
        Logger2.log("receiveMessage", "" + c.getPosition());
        coverTime = c.getPosition();
        extractCoverFile();
    }

    @Override
    public void onUploadError(int code, String errorMsg) {
        hideLoading();
        showError(errorMsg);
    }

    @Override
    public void onUploadSuccess() {
        hideLoading();

        BaseApplication.getInstance().finishActivityBySimpleName(VideoRecordActivity.class.getSimpleName());
        BaseApplication.getInstance().finishActivityBySimpleName(VideoComposeActivity.class.getSimpleName());
        BaseApplication.getInstance().finishActivityBySimpleName(CameraActivity.class.getSimpleName());

        onBackPressed();
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._video._record.PlaybackActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._video._record.PlaybackActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._video._record.PlaybackActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._video._record.PlaybackActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._video._record.PlaybackActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
