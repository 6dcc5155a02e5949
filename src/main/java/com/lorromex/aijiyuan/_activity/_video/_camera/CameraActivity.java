/*
 * Records short videos in segments from a camera preview, merges them into one MP4 and passes the
 * result on for editing or publishing. Each tap on the record button alternates between
 * startRecord and stopRecord. stopRecord appends the finished file and its duration to two
 * parallel lists, which getTotalDuration sums and deleteLastSegment trims. A main-thread Handler
 * drives the flow through three message codes: 1 ticks the on-screen timer every 100 ms, 2 starts
 * mergeVideos on a worker thread, and 3 brings the merged path, or null, back to the main thread.
 * Picking a video from the gallery skips recording and goes straight to the cutting screen.
 */
package com.lorromex.aijiyuan._activity._video._camera;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorromex.shortvideolibrary.view.SectionProgressBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.cameraview.camera.AppState;
import com.veldazo.cameraview.camera.CameraGLView;
import com.veldazo.cameraview.camera.RecordConfig;
import com.veldazo.cameraview.encoder.AudioEncoder;
import com.veldazo.cameraview.encoder.EncoderBase;
import com.veldazo.cameraview.encoder.VideoEncoder;
import com.veldazo.cameraview.encoder.VideoRecorder;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.base.BaseView;
import com.veldazo.library.json.JsonUtils;
import com.veldazo.library.helper.FileUtils;
import com.veldazo.library.helper.picture.PictureHelper;
import com.veldazo.library.util.Logger2;
import com.xsrm.news.mianchi.R;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.mp4parser.Container;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.AppendTrack;

@ModuleAnnotation("APP")
public class CameraActivity extends BaseActivity<CameraBase> implements BaseView {

    @BindView(R.id.iv_record)
    ImageView ivRecord;
    @BindView(R.id.cameraView)
    CameraGLView cameraView;
    @BindView(R.id.progressBar)
    SectionProgressBar progressBar;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.iv_focus)
    ImageView ivFocus;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_ok)
    ImageView ivOk;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;

    //正在录制
    private boolean isRecording = false;
    /**
     * Created lazily in startRecord and set to null in stopRecord, so every segment gets a fresh
     * recorder and output file.
     */
    private VideoRecorder recorder;
    /**
     * Milliseconds shown on screen. getTotalDuration resets it to the sum of finished segments,
     * and each timer tick adds 100 while recording.
     */
    private long recordedDuration;
    private OrientationEventListener orientationListener;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    //片段目录
    private ArrayList<String> segmentPaths = new ArrayList<>();
    //片段时长
    private ArrayList<Long> segmentDurations = new ArrayList<>();

    /**
     * Flash state sent to the camera view. The flash button toggles it between 0 and 1, and
     * switchCamera forces it back to 0.
     */
    private int flashMode = 0;
    /**
     * Holds a Camera.CameraInfo facing constant; initData copies it from CameraGLView.cameraId so
     * it starts out matching the camera the view uses.
     */
    private int cameraFacing = 0;
    /**
     * Set once a segment has been stored and recomputed after deletion; it drives whether the
     * delete button is enabled.
     */
    boolean hasSegments = false;

    /**
     * Formats seconds with one decimal place, so 2300 ms divided by 1000 shows as "2.3s".
     */
    DecimalFormat durationFormat = new DecimalFormat("0.0");
    /**
     * Starts at 4 and grows by one on each filter tap; the value goes to cameraView.setFlag
     * unchanged.
     */
    private int filterIndex = 1 + 3;

    public static int sourceId = 992;

    /**
     * The id is kept in a static field rather than an Intent extra, so each launch overwrites the
     * value left by the previous one.
     */
    public static void launch(Context context, int sourceId) {
        CameraActivity.sourceId = sourceId;
        context.startActivity(new Intent(context, CameraActivity.class));
    }

    /**
     * Created on the main thread, so all three messages are handled there where views may be
     * touched, including the result that mergeVideos posts from its worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler eventHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Timer tick: it reschedules itself every 100 ms only while isRecording is true,
                // and stopRecord removes any pending tick.
                case 1:
                    if (isRecording) {
                        recordedDuration += 100;
                        tvDuration.setText(durationFormat.format(recordedDuration / 1000.0f) + "s");
                        // Reaching the cap stops recording automatically and shows the cap in
                        // whole seconds, using RecordConfig.maxDuration / 1000 with integer
                        // division, instead of the last ticked value.
                        if (recordedDuration >= RecordConfig.maxDuration) {
                            stopRecord();
                            tvDuration.setText(RecordConfig.maxDuration / 1000 + "s");
                        } else {
                            eventHandler.sendEmptyMessageDelayed(1, 100);
                        }
                    }
                    break;
                // Merge request, sent 400 ms after the confirm button passes the minimum-length
                // check.
                case 2:
                    Logger2.logDebug("开始视频合成 开始视频合成 开始视频合成 开始视频合成 开始视频合成");
                    showLoading();
                    // The merge runs on a background thread, after showLoading has returned.
                    final ArrayList<String> pathsToMerge = new ArrayList<>(segmentPaths);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mergeVideos(pathsToMerge);
                        }
                    }).start();
                    break;
                // Merge result: a null path means writing the merged file failed, so all segments
                // are discarded and the user must record again; otherwise the user chooses between
                // external editing and publishing.
                case 3:
                    Logger2.logDebug("结束视频合成 结束视频合成 结束视频合成 结束视频合成 结束视频合成");
                    String s = (String) msg.obj;
                    hideLoading();
                    if (s == null) {
                        segmentPaths.clear();
                        segmentDurations.clear();
                        showError("合成失败，请尝试重新拍摄！");
                        // Returns the record button and the hidden controls to their idle state
                        // and recomputes the displayed duration from the now-empty lists.
                        stopRecord();
                    } else {
                        showEditOrPublishDialog(s);
                    }
                    break;

            }
        }
    };

    /**
     * 删除最后一个视频
     */
    private void deleteLastSegment() {
        // Segments exist only when both parallel lists are non-empty. Removal takes the tail of
        // each list and the progress bar's last break point together, so all three stay aligned.
        hasSegments = segmentDurations.size() > 0 && segmentPaths.size() > 0;
        if (hasSegments) {
            segmentPaths.remove(segmentPaths.size() - 1);
            segmentDurations.remove(segmentDurations.size() - 1);
            progressBar.removeLastBreakPoint();
        }
        hasSegments = segmentDurations.size() > 0 && segmentPaths.size() > 0;
        ivDelete.setEnabled(hasSegments);
        // Recomputes the total from the remaining segments. For example, removing the last of 3200
        // and 4100 leaves 3200, shown as "3.2s". Confirm stays enabled only while the total
        // exceeds the minimum.
        recordedDuration = getTotalDuration();
        ivOk.setEnabled(recordedDuration > RecordConfig.minDuration);
        tvDuration.setText(durationFormat.format((double) recordedDuration / 1000) + "s");

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature only takes effect before content is added, so both window calls
        // come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        //横竖屏切换
        orientationListener = new OrientationEventListener(this,
                SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                mapOrientationToRotation(orientation);
                if (isRecording) {
                }
            }
        };
        // Enabled only when the device can report orientation; onDestroy disables it.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    /**
     * Buckets the sensor angle into 90° sectors centred on 0, 90, 180 and 270, adding a quarter
     * turn when the screen is in landscape. For example, 100° gives 90 in portrait and 180 in
     * landscape, while 300° gives 270 in portrait and 0 in landscape. A negative angle matches no
     * sector and yields 0.
     */
    private int mapOrientationToRotation(int orientation) {
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        int rotation = 0;
        if (orientation >= 315 || orientation < 45) {
            if (!isPortrait) {
                rotation = 90;
            }
        } else if (orientation >= 45 && orientation < 135) {
            if (isPortrait) {
                rotation = 90;
            } else {
                rotation = 180;
            }
        } else if (orientation >= 135 && orientation < 225) {
            if (isPortrait) {
                rotation = 180;
            } else {
                rotation = 270;
            }
        } else if (orientation >= 225 && orientation < 315) {
            if (isPortrait) {
                rotation = 270;
            }
        }
        return rotation;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        orientationListener.disable();
    }

    /**
     * Toggles between back and front facing. Flash is reset to 0 on both the field and the view
     * before the switch, so the flash button's toggle starts from off for the new camera.
     */
    private void switchCamera() {
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        flashMode = 0;
        cameraView.setPreviewFlash(0);
        cameraView.switchCamera(cameraFacing);
    }

    /**
     * The encoders are constructed against the recorder before prepare. Their onPrepared callback
     * hands the video encoder to cameraView, which holds it until onStopped clears it. Only after
     * startRecording does the timer resume from the total of the finished segments.
     */
    private void startRecord() {
        Logger2.logDebug("startRecord startRecord startRecord startRecord startRecord startRecord " );
        try {
            if (recorder == null) {
                recorder = new VideoRecorder(".mp4");
            }
            int width = (int) cameraView.getVideoWidth();
            int height = (int) cameraView.getVideoHeight();
            new VideoEncoder(recorder, encoderListener, width, height);
            new AudioEncoder(recorder, encoderListener);
            recorder.prepare();
            recorder.startRecording();
            progressBar.setCurrentState(SectionProgressBar.State.START);
            recordedDuration = getTotalDuration();
            eventHandler.sendEmptyMessageDelayed(1, 100);
            // isRecording is set only after recording has started, so after an IOException it
            // stays false and, with the tick removed, the timer stays idle.
            isRecording = true;
            // While recording, only the record button stays reachable; the menu, confirm, delete
            // and back controls stay hidden until stopRecord.
            ivRecord.setImageResource(R.drawable.recorder_stop);
            llMenu.setVisibility(View.GONE);
            ivOk.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
            ivBack.setVisibility(View.GONE);
        } catch (final IOException e) {
            Logger2.log("startRecording", "startCapture:" + e.getMessage());
            eventHandler.removeMessages(1);
        }
    }

    /**
     * Also called from onPause and after a failed merge, so it must work without an active
     * recorder: a segment is appended only when recorder is non-null, while the controls are
     * always reset.
     */
    private void stopRecord() {
        Logger2.logDebug("stopRecord stopRecord stopRecord stopRecord stopRecord stopRecord stopRecord");
        eventHandler.removeMessages(1);
        if (recorder != null) {
            recorder.stopRecording();
            // Path and duration are appended at the same index, keeping the two lists parallel,
            // and the break point is placed at the new running total.
            segmentPaths.add(recorder.getOutputPath());
            segmentDurations.add(recorder.getDuration());
            progressBar.addBreakPoint(getTotalDuration());
            progressBar.setCurrentState(SectionProgressBar.State.PAUSE);
        }
        recordedDuration = getTotalDuration();
        ivOk.setEnabled(recordedDuration > RecordConfig.minDuration);
        tvDuration.setText(durationFormat.format((double) recordedDuration / 1000) + "s");
        Logger2.log("videoList", JsonUtils.toJson(segmentPaths));
        hasSegments = true;
        ivDelete.setEnabled(hasSegments);
        // Clearing the recorder forces startRecord to build a new one, so the next segment goes to
        // a new file.
        recorder = null;
        isRecording = false;
        ivRecord.setImageResource(R.drawable.recorder_start);
        llMenu.setVisibility(View.VISIBLE);
        ivOk.setVisibility(View.VISIBLE);
        ivDelete.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // VIDEO_REQUEST is the request code matched for the gallery pick. Only the first selected item is
        // used.
        if (resultCode == RESULT_OK && requestCode == PictureHelper.VIDEO_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            Logger2.logDebug(JsonUtils.toJson(selectList));
            // The picked path is parsed as a Uri and resolved back to a file path before the
            // cutting screen receives it.
            String filePath = FileUtils.getPathFromUri(this, Uri.parse(selectList.get(0).getPath()));
            Logger2.log("videoPath", filePath);
            CutVideoActivity.launch(this, filePath);
        }
    }

    @Override
    public void initView() {
        presenter = new CameraBase();
    }

    @Override
    public void lazyLoad() {
        // Sizes the GL preview to the root layout's current width and height.
        cameraView.setViewSize(rlRoot.getWidth(), rlRoot.getHeight());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setGestureEnabled(false);
        translucentStatusBar = true;
        cameraFacing = CameraGLView.cameraId;
        // The view starts with flag 1, while the filter button counts upward from filterIndex,
        // which starts at 4.
        cameraView.setFlag(1);
        // The bar's full scale is 5000 ms longer than the recording cap, and its first marker sits
        // at the minimum length needed to confirm.
        progressBar.setTotalTime(this, RecordConfig.maxDuration + 5000);
        progressBar.setFirstPointTime(RecordConfig.minDuration);
    }

    /**
     * Sums only the finished segments and writes the sum into recordedDuration as well as
     * returning it, so every call resets the timer base; for example, 3200 and 4100 give 7300.
     * Time from a segment still being recorded is not included.
     */
    private long getTotalDuration() {
        recordedDuration = 0;
        for (long duration : segmentDurations) {
            recordedDuration += duration;
        }
        return recordedDuration;
    }

    /**
     * Offers two ways forward for the merged file: an external editing app, identified by its
     * package name, or publishing through the cutting screen.
     */
    private void showEditOrPublishDialog(String filePath) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("是否打开《剪映》编辑视频").setCancelable(true).
                setNegativeButton("打开剪映", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        try {

                            // 刷新图库
                            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            // The media-scan broadcast makes the merged file visible to the
                            // gallery and to other apps before the editor opens.
                            scannerIntent.setData(Uri.parse("file://" + filePath));
                            sendBroadcast(scannerIntent);
                            // getApplicationInfo throws NameNotFoundException when the package is
                            // absent, which routes to the store page in the catch block instead of
                            // reaching the launch call.
                            getPackageManager().getApplicationInfo("com.lemon.lv", PackageManager.GET_UNINSTALLED_PACKAGES);
                            Intent mIntent = getPackageManager().getLaunchIntentForPackage("com.lemon.lv");
                            startActivity(mIntent);
                        } catch (PackageManager.NameNotFoundException e) {
                            Uri uri = Uri.parse("market://details?id=" + "com.lemon.lv");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }).setPositiveButton("直接发布", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                CutVideoActivity.launch(CameraActivity.this, filePath);
            }
        }).create().show();
    }


    /**
     * Runs on a worker thread. Each file is parsed into a Movie, and an IOException stops the
     * parsing while the files parsed so far are still merged. Tracks are grouped by handler type,
     * "soun" for audio and "vide" for video, and AppendTrack joins each group in segment order, so
     * three segments yield one audio track and one video track.
     */
    public void mergeVideos(ArrayList<String> list) {
        List<Movie> movies = new LinkedList<>();
        try {
            for (String filePath : list) {
                File file = new File(filePath);
                Logger2.log("fileExits", "filePath" + filePath + "     exists:" + file.exists());
                movies.add(MovieCreator.build(filePath));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        List<Track> videoTracks = new LinkedList<>();
        List<Track> audioTracks = new LinkedList<>();
        for (Movie movie : movies) {
            for (Track track : movie.getTracks()) {
                if (track.getHandler().equals("soun")) {
                    audioTracks.add(track);
                }
                if (track.getHandler().equals("vide")) {
                    videoTracks.add(track);
                }
            }
        }
        Movie result = new Movie();
        try {
            if (audioTracks.size() > 0) {
                result.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
            }
            if (videoTracks.size() > 0) {
                result.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // The combined movie is built in memory and written through a FileChannel to a timestamped
        // name under the app's video directory.
        Container container = new DefaultMp4Builder().build(result);
        String videoPath = null;
        try {
            videoPath = AppState.getVideoDir() + "wrq" + System.currentTimeMillis() + ".mp4";
            Logger2.log("videoPath", videoPath);
            FileChannel fc = new RandomAccessFile(videoPath, "rw").getChannel();
            container.writeContainer(fc);
            fc.close();
        } catch (Exception e) {
            e.printStackTrace();
            videoPath = null;
            Logger2.log("合成异常", e.getMessage());
        }
        // Whatever the outcome, the path or null is posted as message 3 so the main thread hides
        // the loading view and reacts.
        movies.clear();
        Message message = Message.obtain();
        message.what = 3;
        message.obj = videoPath;
        eventHandler.sendMessage(message);
    }

    @OnClick({R.id.tv_flash, R.id.tv_camera, R.id.iv_record, R.id.iv_ok, R.id.iv_delete, R.id.tv_filter, R.id.tv_gallery})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_flash:
                flashMode = flashMode != 0 ? 0 : 1;
                cameraView.setPreviewFlash(flashMode);
                break;
            case R.id.tv_camera:
                switchCamera();
                break;
            case R.id.iv_record:
                // The guard runs before the toggle and counts only finished segments.
                if (getTotalDuration() >= RecordConfig.maxDuration) {
                    showError("视频时已达到最大时长!");
                    return;
                }
                if (isRecording) {
                    stopRecord();
                } else {
                    startRecord();
                }
                break;
            case R.id.tv_gallery:
                PictureHelper.selectVideo(this, new ArrayList<LocalMedia>());
                break;
            case R.id.iv_ok:
                // The merge starts only once the finished segments reach the minimum, and it is
                // posted with a 400 ms delay rather than run inline.
                if (getTotalDuration() < RecordConfig.minDuration) {
                    showError("视频时长不可小于10s");
                    return;
                }
                eventHandler.sendEmptyMessageDelayed(2, 400);

                break;
            case R.id.iv_delete:
                deleteLastSegment();
                break;
            case R.id.tv_filter:
                filterIndex++;
                cameraView.setFlag(filterIndex);
                break;
        }
    }

    /**
     * Links encoder lifecycle to the preview: the view holds the video encoder from onPrepared
     * until onStopped, while events from the audio encoder are ignored.
     */
    private final EncoderBase.EncoderListener encoderListener = new EncoderBase.EncoderListener() {

        @Override
        public void onStopped(final EncoderBase encoder) {
            if (encoder instanceof VideoEncoder) cameraView.setVideoEncoder(null);
        }

        @Override
        public void onPrepared(final EncoderBase encoder) {
            if (encoder instanceof VideoEncoder) cameraView.setVideoEncoder((VideoEncoder) encoder);
        }
    };

    /**
     * Leaving the screen ends any recording so its segment is stored before the preview pauses;
     * stopRecord runs even when nothing is being recorded.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopRecord();
        cameraView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraView.onResume();
    }
}
