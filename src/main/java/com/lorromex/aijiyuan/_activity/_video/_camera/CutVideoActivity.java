/*
 * Lets the user choose a time range of a local video and export it. It shows a scrollable
 * thumbnail strip, a RangeSeekBar over it, and a VideoView that loops the chosen range. The
 * strip's scroll offset (scrollPos) plus the bar's selected values give leftProgress and
 * rightProgress in milliseconds, and the seeks, the loop check and the playhead animation all read
 * these. A ThumbnailExtractThread and the cut-and-compress thread both report through one Handler,
 * which either adds thumbnails to the adapter or opens PublishVideoActivity with the result.
 * initData runs the setup in order, because each later step needs the duration or the views set up
 * before it.
 */
package com.lorromex.aijiyuan._activity._video._camera;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorromex.aijiyuan._activity._video._camera._publish.PublishVideoActivity;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.cameraview.camera.RecordConfig;
import com.veldazo.cameraview.cut.EditFileUtils;
import com.veldazo.cameraview.cut.EditSpacingItemDecoration;
import com.veldazo.cameraview.cut.RangeSeekBar;
import com.veldazo.cameraview.cut.ThumbnailExtractThread;
import com.veldazo.cameraview.cut.ThumbnailInfo;
import com.veldazo.cameraview.cut.VideoCutter;
import com.veldazo.cameraview.cut.VideoEditAdapter;
import com.veldazo.cameraview.cut.VideoMetadata;
import com.veldazo.cameraview.cut.compress.VideoCompressor;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.helper.DisplayUtils;
import com.veldazo.library.helper.FileUtils;
import com.veldazo.library.util.Logger2;
import com.xsrm.news.mianchi.R;

import java.io.File;
import java.lang.ref.WeakReference;

@ModuleAnnotation("APP")
public class CutVideoActivity extends BaseActivity {
    /**
     * Message codes for CutVideoHandler: 0 carries a ThumbnailInfo for the strip, and 1 carries
     * the exported file path, or null when compression failed.
     */
    private static final int HANDLER_UPDATE_VIEW = 0;
    private static final int HANDLER_COMPRESS_SIZE = 1;
    private static final String EXTRA_VIDEO_PATH = "videoPath";
    /**
     * Width in px of the visible selection span: screen width minus 70dp, matching the 35dp offset
     * used on each side elsewhere. For example, a 1080px screen at 3x density gives 1080 - 210 =
     * 870px.
     */
    private int rangeWidth;
    /**
     * Strip offset from the last onScrolled call that moved at least touchSlop; smaller moves are
     * compared against this and ignored.
     */
    private int lastScrollX;
    /**
     * Video length in ms, read from the metadata; the label divides it by 1000 to show seconds.
     */
    private long duration;
    private String videoPath;
    private String thumbnailDir;

    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.tv_range)
    TextView tvRange;
    private RangeSeekBar rangeSeekBar;
    private LinearLayout seekBarLayout;
    private ImageView positionIcon;
    private VideoView videoView;
    private RecyclerView thumbnailRecycler;
    private VideoEditAdapter editAdapter;
    private VideoMetadata mediaMetadata;
    /**
     * scrolled is true when the last onScrolled moved past touchSlop. seeking is true while a drag
     * or scroll is moving the playhead, and it stops onSeekComplete from restarting playback.
     */
    private boolean scrolled,seeking;
    /**
     * End of the selected range in ms of the whole video: the bar's max value plus scrollPos.
     */
    private long rightProgress;
    /**
     * Start of the selected range in ms of the whole video: the bar's min value plus scrollPos.
     */
    private long leftProgress;
    private ThumbnailExtractThread thumbnailTask;
    /**
     * Milliseconds per pixel of the full thumbnail strip, used to turn a scroll offset into a
     * time.
     */
    private float averageMsPerPx;
    /**
     * Pixels per millisecond inside the visible span, computed once in setupTimeline and used to
     * place the playhead icon.
     */
    private float pxPerMs;
    private int touchSlop;
    private ValueAnimator progressAnimator;

    /**
     * Passes only the path; initVideoInfo reads it back and finishes the activity if the file does
     * not exist.
     */
    public static void launch(Context context, String videoPath) {
        Intent intent = new Intent(context, CutVideoActivity.class);
        intent.putExtra(EXTRA_VIDEO_PATH, videoPath);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cut_video;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Android requires window features to be requested before a content view is set, so the
        // no-title and fullscreen settings come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

    }

    @Override
    public void lazyLoad() {

    }

    /**
     * If initVideoInfo found no file, mediaMetadata stays null and setup stops after initViews, so
     * no timeline is built and nothing plays.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setGestureEnabled(false);
        initVideoInfo();
        initViews();
        if (mediaMetadata == null) {
            return;
        }
        setupTimeline();
        setupVideoView();
    }

    @OnClick({R.id.tv_over})
    public void onCLick(View view) {
        if (view.getId() == R.id.tv_over) {
            cutVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            pausePlayback();
        }
    }

    /**
     * Android calls onResume after onRestart, so a returning user starts again from the range
     * start; the completed seek then restarts playback through onSeekComplete unless seeking is
     * set.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.seekTo(((int) (leftProgress)));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (videoView != null) {
            startPlayback();
        }
    }

    /**
     * Stops the animation, playback, metadata, thumbnail extraction and queued handler work so
     * nothing touches the destroyed activity, then deletes the thumbnail directory.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (mediaMetadata != null) {
            mediaMetadata.release();
        }
        thumbnailRecycler.removeOnScrollListener(scrollListener);
        if (thumbnailTask != null) {
            thumbnailTask.stopExtract();
        }
        progressUpdater.removeCallbacksAndMessages(null);
        progressUpdater.removeCallbacksAndMessages(null);
        if (!TextUtils.isEmpty(thumbnailDir)) {
            FileUtils.deleteFile(thumbnailDir, true);
        }
    }

    /**
     * When the file is missing, it shows a toast, calls finish and returns with mediaMetadata
     * still null, which initData checks.
     */
    private void initVideoInfo() {
        videoPath = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        File file = new File(videoPath);
        if (!file.exists()) {
            Toast.makeText(this, "视频文件不存在", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        mediaMetadata = new VideoMetadata(videoPath);
        duration = Long.valueOf(mediaMetadata.getDuration());

        tvDuration.setText("时长：" + (duration / 1000) + "s");
        // For example, 1080px - 70dp at 3x (210px) gives 870px.
        rangeWidth = DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(70);
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
    }

    private void initViews() {
        seekBarLayout = ((LinearLayout) findViewById(R.id.id_seekBarLayout));
        videoView = ((VideoView) findViewById(R.id.uVideoView));
        positionIcon = ((ImageView) findViewById(R.id.positionIcon));
        thumbnailRecycler = ((RecyclerView) findViewById(R.id.id_rv_id));
        thumbnailRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Each thumbnail cell is a tenth of the visible span, so ten cells fill it exactly;
        // setupTimeline gives the extractor the same width.
        int itemWidth = (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(70)) / 10;
        editAdapter = new VideoEditAdapter(this, itemWidth);
        thumbnailRecycler.setAdapter(editAdapter);
        thumbnailRecycler.addOnScrollListener(scrollListener);
    }

    private void setupTimeline() {
        int rangeWidth;
        int countThumbnail = 10;
        boolean overRecordMaxDuration = false;
        // Videos no longer than MAX_DURATION fit in ten cells in the visible span. Longer ones get
        // proportionally more cells and a wider strip that the user scrolls.
        if (duration <= RecordConfig.MAX_DURATION) {
            rangeWidth = this.rangeWidth;
        } else {
            // Integer truncation: if MAX_DURATION were 15000 ms, a 45000 ms video gives 30 cells
            // and a 20000 ms video gives 13.33, which becomes 13.
            countThumbnail = (int) (duration * 1.0f /
                    (RecordConfig.MAX_DURATION * 1.0f) * 10);
            // Strip width in px; with an 870px span and 30 cells, 870 / 10 * 30 = 2610.
            rangeWidth = this.rangeWidth / 10 * countThumbnail;
            overRecordMaxDuration = true;
        }

        thumbnailRecycler.addItemDecoration(new EditSpacingItemDecoration(DisplayUtils.dpToPx(35), countThumbnail));

        // The bar always covers the visible window: 0 to MAX_DURATION for long videos, otherwise
        // the whole duration. Scrolling the strip shifts the window's start through scrollPos.
        if (overRecordMaxDuration) {
            rangeSeekBar = new RangeSeekBar(this, 0L, RecordConfig.MAX_DURATION);
            rangeSeekBar.setSelectedMinValue(0L);
            rangeSeekBar.setSelectedMaxValue(RecordConfig.MAX_DURATION);
        } else {
            rangeSeekBar = new RangeSeekBar(this, 0L, duration);
            rangeSeekBar.setSelectedMinValue(0L);
            rangeSeekBar.setSelectedMaxValue(duration);
        }
        rangeSeekBar.setMin_cut_time(RecordConfig.MIN_CUT_TIME);//设置最小裁剪时间
        rangeSeekBar.setNotifyWhileDragging(true);
        rangeSeekBar.setOnRangeSeekBarChangeListener(rangeChangeListener);
        seekBarLayout.addView(rangeSeekBar);

        String log = "-------thumbnailsCount--->>>>" + countThumbnail;
        // Uses the local full-strip width; for example, 45000 ms / 2610 px gives about 17.24 ms
        // per px.
        averageMsPerPx = duration * 1.0f / rangeWidth * 1.0f;
        log = "-------rangeWidth--->>>>" + rangeWidth;
        log = "-------localMedia.getDuration()--->>>>" + duration;
        log = "-------averageMsPx--->>>>" + averageMsPerPx;

        thumbnailDir = EditFileUtils.getThumbnailDir(this);
        int thumbnailSize = (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(70)) / 10;
        int thumbnailHeight = DisplayUtils.dpToPx(55);
        // Extracts countThumbnail frames across 0 to duration and hands each one to
        // progressUpdater, whose HANDLER_UPDATE_VIEW case adds it to the adapter.
        thumbnailTask = new ThumbnailExtractThread(thumbnailSize, thumbnailHeight, progressUpdater, videoPath, thumbnailDir, 0L, duration, countThumbnail);
        thumbnailTask.start();

        leftProgress = (0);
        if (overRecordMaxDuration) {
            rightProgress = (RecordConfig.MAX_DURATION);
        } else {
            rightProgress = (duration);
        }

        // Uses the visible span and the initial selection; for example, 870 px / 15000 ms gives
        // 0.058 px per ms.
        pxPerMs = this.rangeWidth * 1.0f / (rightProgress - leftProgress);
        log = "------averagePxMs----:>>>>>" + pxPerMs;
    }

    private void setupVideoView() {
        videoView.setVideoPath(videoPath);

        // Each completed seek restarts playback unless seeking is still set, so the seek made when
        // a bar drag is released resumes looping.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        String log = "------isSeeking-----" + seeking;
                        if (!seeking) {
                            startPlayback();
                        }
                    }
                });
            }
        });
        startPlayback();
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            String log = "-------newState:>>>>>" + newState;
            // State 0 means the strip is idle. Any other state marks seeking and pauses playback
            // if the last onScrolled counted as a real move.
            if (newState == 0) {
                seeking = false;
            } else {
                seeking = true;
                if (scrolled && videoView != null && videoView.isPlaying()) {
                    pausePlayback();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Cleared first so that a move below touchSlop leaves seeking false.
            seeking = false;
            int scrollX = computeScrollX();
            if (Math.abs(lastScrollX - scrollX) < touchSlop) {
                scrolled = false;
                return;
            }
            scrolled = true;
            String log = "-------scrollX:>>>>>" + scrollX;
            // At the strip's start, the first cell sits at its 35dp leading offset, so scrollX
            // equals -35dp and the offset time is zero.
            if (scrollX == -DisplayUtils.dpToPx(35)) {
                scrollPos = 0L;
            } else {
                if (videoView != null && videoView.isPlaying()) {
                    pausePlayback();
                }
                seeking = true;
                // Converts the px scrolled past the start into ms; for example, 105px + 420px =
                // 525px times 17.24 is about 9051 ms.
                scrollPos = (long) (averageMsPerPx * (DisplayUtils.dpToPx(35) + scrollX));
                log = "-------scrollPos:>>>>>" + scrollPos;

                // Shifts the whole selection by the scroll time while keeping the bar's own
                // values, and then seeks the video to the new start.
                leftProgress = (scrollPos + rangeSeekBar.getSelectedMinValue());
                rightProgress = (scrollPos + rangeSeekBar.getSelectedMaxValue());
                log = "-------leftProgress:>>>>>" + leftProgress;

                videoView.seekTo((int) leftProgress);
            }
            // Updated only after a move past touchSlop, so small moves add up until they pass the
            // threshold.
            lastScrollX = scrollX;
        }
    };

    /**
     * Estimates the strip's horizontal offset from the first visible cell as its index times its
     * width minus its left edge. For example, index 3, width 87 and left -20 give 261 + 20 = 281.
     * This takes every cell to have the same width.
     */
    private int computeScrollX() {
        LinearLayoutManager lm = (LinearLayoutManager) thumbnailRecycler.getLayoutManager();
        int p = lm.findFirstVisibleItemPosition();
        View vp = lm.findViewByPosition(p);
        return p * vp.getWidth() - vp.getLeft();
    }

    /**
     * Created in a field initializer, so its messages are handled on the thread that built the
     * activity, even when sent from the extractor or the cut thread.
     */
    private final CutVideoHandler progressUpdater = new CutVideoHandler(this);

    private static class CutVideoHandler extends Handler {
        /**
         * Holds the activity weakly so queued messages do not keep a finished activity alive;
         * messages are dropped once it is gone.
         */
        private final WeakReference<CutVideoActivity> activityRef;

        CutVideoHandler(CutVideoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CutVideoActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case HANDLER_UPDATE_VIEW:
                    if (null != activity.editAdapter) {
                        ThumbnailInfo item = (ThumbnailInfo) msg.obj;
                        activity.editAdapter.addItem(item);
                    }
                    break;
                // Sent once per cutVideo run; it hides the loading view and either opens the
                // publish screen or shows an error.
                case HANDLER_COMPRESS_SIZE:
                    activity.hideLoading();
                    final String cutVideoPath = (String) msg.obj;
                    if (null != cutVideoPath) {
                        PublishVideoActivity.start(activity, cutVideoPath);
                    } else {
                        activity.showError("视频裁剪失败，请重试！");
                    }
                    break;
            }
        }
    }


    /**
     * Time in ms that the strip scroll adds to the bar's values; it is 0 until the strip is
     * scrolled past touchSlop.
     */
    private long scrollPos = 0L;
    /**
     * Bar values are relative to the visible window, so scrollPos is added to get video times.
     * Press pauses; move seeks to the dragged thumb's time so the frame follows it; release seeks
     * to the range start with seeking false, so onSeekComplete restarts playback.
     */
    private final RangeSeekBar.OnRangeSeekBarChangeListener rangeChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, RangeSeekBar.Thumb pressedThumb) {
            String log = "-----minValue----->>>>>>" + minValue;
            log = "-----maxValue----->>>>>>" + maxValue;

            leftProgress = (minValue + scrollPos);
            rightProgress = (maxValue + scrollPos);
            log = "-----leftProgress----->>>>>>" + leftProgress;
            log = "-----rightProgress----->>>>>>" + rightProgress;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    seeking = false;
                    pausePlayback();
                    break;
                case MotionEvent.ACTION_UP:
                    log = "-----ACTION_UP--leftProgress--->>>>>>" + leftProgress;
                    seeking = false;
                    videoView.seekTo((int) leftProgress);
                    break;
                case MotionEvent.ACTION_MOVE:
                    seeking = true;
                    videoView.seekTo((int) (pressedThumb == RangeSeekBar.Thumb.MIN ? leftProgress : rightProgress));
                    break;
            }
        }
    };

    /**
     * cut video
     */
    private void cutVideo() {
        // Runs on a new thread because cutting and compressing block. If the selection equals the
        // full duration, the original path is sent unchanged. Otherwise the range is cut to a
        // cache file, with times passed in seconds (9051 ms becomes 9.051), and then compressed
        // into the video directory.
        showLoading();
        pausePlayback();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String cutVideoPath;
                if (rightProgress - leftProgress == duration) {
                    cutVideoPath = videoPath;
                } else {
                    // The current time in ms keeps the file names apart between runs.
                    String tempPath = FileUtils.getVideoCacheDir() + "/cut" + System.currentTimeMillis() + ".mp4";
                    String outputPath = VideoCutter.cut(videoPath, tempPath, leftProgress / 1000.0, rightProgress / 1000.0);
                    cutVideoPath = FileUtils.getVideoDir() + "/compress" + System.currentTimeMillis() + ".mp4";
                    // Any Throwable from compression is printed and the path is cleared, so the
                    // message below reports a failure. The message is sent either way.
                    try {
                        new VideoCompressor().compress(outputPath, cutVideoPath);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        cutVideoPath = null;
                    }
                    Logger2.log(activitySimpleName, "cutVideoPath:" + cutVideoPath);
                }
                Message message = Message.obtain();
                message.what = HANDLER_COMPRESS_SIZE;
                message.obj = cutVideoPath;
                progressUpdater.sendMessage(message);
            }
        }).start();
    }

    /**
     * Slides the playhead icon's left margin linearly from the range start to the range end over
     * the range's length in ms, so it moves at playback speed. Positions are 35dp plus (time -
     * scrollPos) times pxPerMs. For example, with left 2000, right 12000, scrollPos 0, pxPerMs
     * 0.058 and 105px, it moves from 221 to 801 px over 10000 ms.
     */
    private void startPositionAnimation() {
        String log = "--anim--onProgressUpdate---->>>>>>>" + videoView.getCurrentPosition();
        if (positionIcon.getVisibility() == View.GONE) {
            positionIcon.setVisibility(View.VISIBLE);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) positionIcon.getLayoutParams();
        progressAnimator = ValueAnimator.ofInt((int) (DisplayUtils.dpToPx(35) + (leftProgress - scrollPos) * pxPerMs),
                (int) (DisplayUtils.dpToPx(35) + (rightProgress - scrollPos) * pxPerMs))
                .setDuration((rightProgress - scrollPos) - (leftProgress - scrollPos));
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.leftMargin = (int) animation.getAnimatedValue();
                positionIcon.setLayoutParams(params);
            }
        });
        progressAnimator.start();
    }

    /**
     * Restarts the icon animation from the range start. removeCallbacks before post keeps only one
     * progressUpdater2 loop queued.
     */
    private void startPlayback() {
        videoView.start();
        positionIcon.clearAnimation();
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        startPositionAnimation();
        progressUpdater.removeCallbacks(progressUpdater2);
        progressUpdater.post(progressUpdater2);
    }

    /**
     * The progress loop is stopped only when the video was playing, but the icon is hidden and its
     * animation cancelled in every case.
     */
    private void pausePlayback() {
        seeking = false;
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            progressUpdater.removeCallbacks(progressUpdater2);
        }
        if (positionIcon.getVisibility() == View.VISIBLE) {
            positionIcon.setVisibility(View.GONE);
        }
        positionIcon.clearAnimation();
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
    }

    /**
     * Runs about once a second, so playback can pass rightProgress by up to a second before it
     * jumps back to leftProgress and the icon animation restarts. It also refreshes the range
     * label in whole seconds, so 9051 ms shows as 9s.
     */
    private void updateProgress() {
        long cp = videoView.getCurrentPosition();
        String log = "----onProgressUpdate-cp---->>>>>>>" + cp;
        if (cp >= rightProgress) {
            videoView.seekTo(((int) leftProgress));
            positionIcon.clearAnimation();
            if (progressAnimator != null && progressAnimator.isRunning()) {
                progressAnimator.cancel();
            }
            startPositionAnimation();
        }
        tvRange.setText("裁剪范围：" + (leftProgress / 1000) + "s" + " - " + (rightProgress / 1000) + "s");
    }

    /**
     * Reposts itself every 1000 ms through the handler until startPlayback, pausePlayback or
     * onDestroy removes it.
     */
    private Runnable progressUpdater2 = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            progressUpdater.postDelayed(progressUpdater2, 1000);
        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
