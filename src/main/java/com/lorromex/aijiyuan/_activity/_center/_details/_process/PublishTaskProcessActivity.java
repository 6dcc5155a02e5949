/*
 * Screen for publishing one process segment of a task: the user enters a title and a description,
 * attaches up to nine images and at most one video, and submits through TaskProcessPresenter.
 * Submission is a chain of presenter callbacks. With a video, loadPublishList runs first and
 * showPublishItem stores the returned video and cover URLs. Any images are then uploaded and
 * onUploadSuccess joins their URLs. submitTask sends everything, and onSubmitSuccess closes the
 * screen. A picked video comes back through onActivityResult, which extracts a cover frame and
 * feeds the result into receiveMessage, the same EventBus handler that receives place picks.
 * Location permission is requested at start, and once it is granted a location listener keeps
 * longitude and latitude current.
 */
package com.lorromex.aijiyuan._activity._center._details._process;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan._activity._community._content._publish.PublishMedia;
import com.lorromex.aijiyuan._activity._video._all.VideoItem;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseActivity;
import com.veldazo.library.json.JsonUtils;
import com.veldazo.library.helper.BitmapSaver;
import com.veldazo.library.helper.FileUtils;
import com.veldazo.library.helper.ImageLoader;
import com.veldazo.library.helper.picture.PictureHelper;
import com.veldazo.library.helper.picture.adapter.EditPhotoAdapter;
import com.veldazo.library.util.LocationHelper;
import com.veldazo.library.util.Logger2;
import com.xsrm.news.mianchi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.luck.picture.lib.config.PictureConfig;

/**
 * 上传流程片段
 */
@ModuleAnnotation("APP")
public class PublishTaskProcessActivity extends BaseActivity<TaskProcessPresenter>
        implements TaskProcessView, BaseQuickAdapter.OnItemChildClickListener, AMapLocationListener {
    /**
     * The view fields are filled in by PublishTaskProcessActivity_ViewBinding, which assigns them
     * directly, so they must stay non-private.
     */
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.tv_image)
    TextView tvImage;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.rl_video)
    View rlVideo;
    @BindView(R.id.jzvdStd)
    JzvdStd jzvdStd;


    /**
     * taskId is read from the "taskID" extra in initData. title and content are captured in
     * submitPublish and reused by the later asynchronous presenter callbacks, so those callbacks
     * rely on submitPublish having run first.
     */
    String taskId;
    String title;
    String content;
    /**
     * videoUrl and coverUrl are the remote URLs set by showPublishItem and cleared when the video
     * is deleted; they stay null when no video was uploaded.
     */
    String videoUrl;
    String coverUrl;

    /**
     * Passed to requestPermissions in initData; the outcome arrives in onPermissionResult.
     */
    protected String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * One list is shared by the photo adapter, the image picker (as its preselection) and the
     * upload step; its size drives the remaining-image count in the hint.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_task_process;
    }

    /**
     * The extra key "taskID" must match the key initData reads back.
     */
    public static void start(Context context, String taskId) {
        Intent intent = new Intent(context, PublishTaskProcessActivity.class);
        intent.putExtra("taskID", taskId);
        context.startActivity(intent);
    }


    @Override
    public void initView() {
        presenter = new TaskProcessPresenter();
    }

    @Override
    public void lazyLoad() {
    }

    /**
     * 视频相关
     */
    String videoPath;
    /**
     * Local file paths of the attached video and its cover. A non-null videoPath means a video is
     * attached: it blocks adding another and switches submitPublish to the video upload path.
     */
    String videoCover;

    /**
     * 做位置
     */
    double longitude, latitude;


    @OnTextChanged(value = R.id.et_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable editable) {
        // The hint shows what is left of 9 images and 500 characters; for example, 2 photos and
        // 120 characters give 7 and 380. The same formula is repeated after picking and after
        // deleting a photo.
        tvHint.setText("可添加" + (9 - selectedMedia.size()) + "图" + (500 - editable.length()) + "字");
    }


    @OnClick({R.id.tv_left, R.id.tv_right, R.id.tv_image, R.id.tv_video, R.id.iv_video_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_video_delete:
                // Releases the player before hiding it, and clears both the local paths and the
                // uploaded URLs so a later submit does not send the removed video.
                Jzvd.releaseAllVideos();
                rlVideo.setVisibility(View.GONE);
                videoPath = null;
                videoCover = null;
                videoUrl = null;
                coverUrl = null;
                break;
            case R.id.tv_image:
                // The current selection is passed in so the picker opens with it; the result comes
                // back in onActivityResult under CHOOSE_REQUEST.
                PictureHelper.selectImages(PublishTaskProcessActivity.this, 9,
                        selectedMedia);
                break;
            case R.id.tv_video:

                // Only one video is allowed; the early return skips the picker entirely.
                if (videoPath != null) {
                    showError("已存在一个视屏，添加前请先删除！");
                    return;
                } else
                    PictureHelper.selectVideo(PublishTaskProcessActivity.this,
                            new ArrayList<>());
                break;
            case R.id.tv_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                submitPublish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // EventBus refuses a second registration of the same subscriber, hence the check;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        setToolbarTitle("上传流程片段");
        tvRight.setText("发布");
        tvLeft.setText("取消");
        tvLeft.setVisibility(View.VISIBLE);
        setupPhotoGrid();
        taskId = getIntent().getStringExtra("taskID");
        findViewById(R.id.iv_back).setVisibility(View.GONE);
        requestPermissions(new String[][]{locationPermissions});
        // Hides the player's controls and labels so it shows as a poster-style preview.
        jzvdStd.progressBar.setVisibility(View.GONE);
        jzvdStd.backButton.setVisibility(View.GONE);
        jzvdStd.bottomContainer.setVisibility(View.GONE);
        jzvdStd.currentTimeTextView.setVisibility(View.GONE);
        jzvdStd.videoCurrentTime.setVisibility(View.GONE);
        jzvdStd.clarity.setVisibility(View.GONE);
        jzvdStd.totalTimeTextView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(Object msgEvent) {
        // Besides EventBus posts, this is also called directly from onActivityResult once a picked
        // video has a cover.
        if (msgEvent instanceof VideoItem) {
            VideoItem videoBean = (VideoItem) msgEvent;
            videoCover = videoBean.getVideoCover().getPath();
            videoPath = videoBean.getVideoPath();
            int second = videoBean.getVideoTime();
            rlVideo.setVisibility(View.VISIBLE);
            jzvdStd.setUp(videoPath,
                    "", 0);
            Jzvd.setVideoImageDisplayType(0);
            ImageLoader.loadImage(videoCover, jzvdStd.posterImageView);
        } else if (msgEvent instanceof PoiItem) {
            // Only the coordinates of a picked place are kept in the activity's fields.
            PoiItem bean = (PoiItem) msgEvent;
            String address = bean.getCityName() + bean.getAdName() + bean.getTitle();
            latitude = bean.getLatLonPoint().getLatitude();
            longitude = bean.getLatLonPoint().getLongitude();
        } else if (msgEvent.equals("Not Address")) {
            longitude = 0;
            latitude = 0;
        }
    }

    /**
     * 截取视频帧作为封面，并记录视频时长
     */
    private void setupVideoCover(VideoItem videoBean) {
        Logger2.log("getCover", "文件存在：" + new File(videoBean.getVideoPath()).exists());
        Logger2.log("videoBean", JsonUtils.toJson(videoBean));
        // Reads the frame at index 1. If it cannot be decoded, an error is shown and no cover is
        // set, which makes onActivityResult drop the video.
        int fromIndex = 1;
        File thumb;
        PLMediaFile fileMeta = new PLMediaFile(videoBean.getVideoPath());
        fileMeta.getDurationMs();
        PLVideoFrame frame = fileMeta.getVideoFrameByIndex(fromIndex, true);
        Logger2.log("getCover", "plMediaFile存在：" + true);
        Logger2.log("getCover", "plVideoFrame：" + (frame != null));
        if (frame == null) {
            showError("无法读取该视频，请重新选择！");
            return;
        }
        Bitmap bmFrame = frame.toBitmap();
        // The file name is the current time in milliseconds under the image cache directory, so
        // successive covers get different files.
        thumb = new File(FileUtils.getImageCacheDir() + "/" + System.currentTimeMillis() + ".png");
        BitmapSaver.saveBitmap(thumb, bmFrame);
        // Converts milliseconds to whole seconds by integer division; for example, 12,345 ms
        // becomes 12.
        videoBean.setVideoTime((int) (fileMeta.getDurationMs() / 1000));
        videoBean.setVideoCover(thumb);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns early and leaves the current selection untouched.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> selected = PictureSelector.obtainMultipleResult(data);
                // The result replaces the list instead of being appended, so the grid mirrors
                // exactly what the picker returned.
                selectedMedia.clear();
                selectedMedia.addAll(selected);
                photoAdapter.notifyDataSetChanged();
                tvHint.setText("可添加" + (9 - selectedMedia.size()) + "图" + (500 - etContent.getText().toString().length()) + "字");
                break;
            case PictureHelper.VIDEO_REQUEST:
                selected = PictureSelector.obtainMultipleResult(data);
                Logger2.log("videoPath", selected.get(0).getPath());
                // Only the first returned item is used. This local variable shadows the field; the
                // field is set later by receiveMessage.
                String videoPath = selected.get(0).getPath();
                Logger2.log("CHOOSE_REQUEST_SINGLE_VIDEO", JsonUtils.toJson(selected));
                VideoItem bean = new VideoItem();
                // The picker's path is parsed as a Uri and resolved to a file path before the
                // frame extraction opens it.
                bean.setVideoPath(FileUtils.getPathFromUri(PublishTaskProcessActivity.this, Uri.parse(videoPath)));
                setupVideoCover(bean);
                // A null cover means setupVideoCover failed, and the video is then not attached.
                if (bean.getVideoCover() != null)
                    receiveMessage(bean);
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // If the player consumes the back press, nothing else happens.
        if (Jzvd.backPress()) {
            return;
        }
        // Leaving needs confirmation; the left toolbar button also routes here.
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确认放弃发布？")
                .setNegativeButton("取消", null).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                WsActionMonitor.dialogOnClickEventEnter(this,
                        "com.lorromex.aijiyuan._activity._center._details._process.PublishTaskProcessActivity$1", dialog, which);
                Jzvd.releaseAllVideos();
                // Calls the superclass directly, because calling this class's onBackPressed would
                // open the dialog again.
                PublishTaskProcessActivity.super.onBackPressed();
                WsActionMonitor.dialogOnClickEventExit(this);
            }
        }).create().show();
    }

    private void submitPublish() {
        // Title is checked before content. Both are trimmed, so text made only of whitespace
        // counts as empty and stops submission before loading starts.
        title = etTitle.getText().toString().trim();
        if (title.length() == 0) {
            showError("请输入片段名称~");
            return;
        }
        content = etContent.getText().toString().trim();
        if (content.length() == 0) {
            showError("请描述一下此片段~");
            return;
        }
        // Loading is shown before any presenter call; each error callback and onSubmitSuccess
        // hides it again.
        showLoading();
        hideKeyboard();
        // Three paths: nothing attached submits at once, images only go to upload first, and a
        // video goes through loadPublishList first.
        if (videoPath == null) {
            if (selectedMedia.size() == 0) {
                presenter.submitTask(taskId, title, content, null, null, null);
            } else {
                presenter.uploadImages(selectedMedia);
            }
        } else {
            presenter.loadPublishList(videoPath, videoCover);
        }
    }

    EditPhotoAdapter photoAdapter;


    private void setupPhotoGrid() {
        // Uses a three-column grid; the adapter is capped at 9 items, matching the picker limit.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        //图片列表
        rvPhoto.setLayoutManager(gridLayoutManager);
        rvPhoto.addItemDecoration(new EditPhotoAdapter.GridSpacingItemDecoration(3));
        photoAdapter = new EditPhotoAdapter(selectedMedia, 9);
        photoAdapter.enabled = false;
        rvPhoto.setAdapter(photoAdapter);
        photoAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.iv_delete) {
            // Removes the photo from the adapter's data, then recomputes the hint from the
            // adapter's size.
            photoAdapter.getData().remove(position);
            tvHint.setText("可添加" + (9 - photoAdapter.getData().size()) + "图" + (500 - etContent.getText().toString().length()) + "字");
            photoAdapter.notifyDataSetChanged();
        } else if (id == com.luck.picture.lib.R.id.iv_photo) {
            // 类型 1 为“添加”按钮
            if (photoAdapter.getItemViewType(position) == 1) {
                hideKeyboard();
                PictureHelper.selectImages(PublishTaskProcessActivity.this, 9,
                        selectedMedia);
            } else {

                // Opens the preview at the tapped position, using the clicked view's context as
                // the hosting activity.
                PictureHelper.previewImages((BaseActivity) view.getContext(), photoAdapter.getData(), position);
            }
        }
    }

    @Override
    public void onSubmitSuccess() {
        hideLoading();
        showError("发布成功！");
        finish();
        // After finishing, a plain string event is posted so other subscribers can refresh their
        // content.
        EventBus.getDefault().post("hasContentFresh");

    }

    @Override
    public void onSubmitError(int code, String msg) {
        hideLoading();
        showError(msg);
    }

    @Override
    public void onListError(int code, String msg) {
        hideLoading();
        showError(msg);
    }

    @Override
    public void onUploadError(int code, String msg) {
        hideLoading();
        showError(msg);
    }

    @Override
    public void onUploadSuccess(List<String> urls) {
        Logger2.log("uploadPhoto", JsonUtils.toJson(urls));
        // Each URL is followed by a comma, so ["a","b"] becomes "a,b," and an empty list yields
        // "".
        String str = "";
        for (String s : urls) {
            str += s + ",";
        }
        // videoUrl and coverUrl are null unless the video step ran first through showPublishItem.
        presenter.submitTask(taskId, title, content, str, videoUrl, coverUrl);
    }

    @Override
    public void showPublishItem(PublishMedia bean) {
        // The URLs are stored so that onUploadSuccess can still pass them along when images also
        // have to be uploaded.
        videoUrl = bean.getVideo();
        coverUrl = bean.getCover();
        if (selectedMedia.size() == 0) {
            presenter.submitTask(taskId, title, content, null, videoUrl, coverUrl);
        } else {
            presenter.uploadImages(selectedMedia);
        }
    }

    @Override
    protected void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
                "com.lorromex.aijiyuan._activity._center._details._process.PublishTaskProcessActivity");
        super.onDestroy();
        // Unregisters after super.onDestroy, pairing the registration made in initData.
        EventBus.getDefault().unregister(this);
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    protected void onPermissionResult(boolean havePermission, List<String> needOpenPermission) {
        super.onPermissionResult(havePermission, needOpenPermission);
        if (havePermission) {
            // Location starts only when permission is granted and the first listed permission is
            // fine location; a camera result does nothing here.
            if (!needOpenPermission.get(0).equals(Manifest.permission.CAMERA)) {
                if (needOpenPermission.get(0).equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Each such grant creates a new helper, with this activity as its listener.
                    LocationHelper helper = new LocationHelper(this);
                    helper.setListener(this);
                    helper.start();
                }
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null location is ignored and the previous coordinates are kept.
        if (location != null) {
            Logger2.log("onLocationChanged", location.toStr());

            String address = location.getCity() + location.getDistrict() + location.getPoiName();
            String cityName = location.getCity();// 城市信息
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            Logger2.log("onLocationChanged", longitude + "---" + latitude);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override here wraps its super call between matching monitor begin and end
        // calls.
        WsAppMonitor.activityOnCreateBegin(this,
                "com.lorromex.aijiyuan._activity._center._details._process.PublishTaskProcessActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,
                "com.lorromex.aijiyuan._activity._center._details._process.PublishTaskProcessActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
                "com.lorromex.aijiyuan._activity._center._details._process.PublishTaskProcessActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
                "com.lorromex.aijiyuan._activity._center._details._process.PublishTaskProcessActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,
                "com.lorromex.aijiyuan._activity._center._details._process.PublishTaskProcessActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,
                "com.lorromex.aijiyuan._activity._center._details._process.PublishTaskProcessActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
