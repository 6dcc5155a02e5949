/*
 * Collects a demand post (title, phone, begin and end dates, address, urgency, text, up to nine
 * photos and one video) and submits it through the presenter. Input arrives from click handlers,
 * from picker results in onActivityResult, from EventBus messages handled by receiveMessage, and
 * from location updates once the location permission is granted. submitPublish validates the form,
 * stores the values in fields, and starts a chain of presenter calls: an optional video upload,
 * then an optional image upload, then publish. Each step continues in a view callback that reads
 * those stored fields. The loading indicator shown at submit is hidden by whichever callback ends
 * the chain.
 */
package com.lorromex.aijiyuan._activity._center._publish;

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
import android.widget.RadioGroup;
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
import com.lorromex.aijiyuan._activity._community._content._location.LocationActivity;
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
import com.veldazo.library.widget.DateUtil;
import com.xsrm.news.mianchi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("APP")
public class PublishCenterActivity extends BaseActivity<PublishCenterPresenter> implements PublishCenterView,
        BaseQuickAdapter.OnItemChildClickListener, AMapLocationListener {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rg_status)
    RadioGroup rgStatus;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_image)
    TextView tvImage;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    /**
     * Backing list for the photo grid, handed to the adapter and to the photo picker. A picker
     * result replaces its contents wholesale. The limit of 9 appears in every picker call and hint
     * calculation.
     */
    private List<LocalMedia> selectedPhotos = new ArrayList<>();
    EditPhotoAdapter photoAdapter;

    @BindView(R.id.jzvdStd)
    JzvdStd jzvdStd;
    @BindView(R.id.rl_video)
    View rlVideo;

    /**
     * videoPath stays null while no video is attached. The video button refuses a second video,
     * and submitPublish takes the video-upload route whenever videoPath is non-null.
     */
    String videoPath, videoCoverPath;
    /**
     * Length in whole seconds, taken from the cover step and sent with publish.
     */
    int videoTime;
    /**
     * Set only by a location update and passed to the location picker, so it is null until the
     * first update arrives.
     */
    String city;

    /**
     * Reads a frame from the local video and writes it as a PNG in the image cache directory,
     * named by the current milliseconds. It then stores that file and the duration on the item. If
     * no frame can be read, it shows an error and returns with the cover unset; the caller relies
     * on that null cover to drop the video.
     */
    private void generateVideoCover(VideoItem videoBean) {
        Logger2.log("getCover", "文件存在：" + new File(videoBean.getVideoPath()).exists());
        Logger2.log("videoBean", JsonUtils.toJson(videoBean));
        PLMediaFile plMediaFile = new PLMediaFile(videoBean.getVideoPath());//初始化播放文件，文件地址SD卡路径
        plMediaFile.getDurationMs();
        PLVideoFrame plVideoFrame = plMediaFile.getVideoFrameByIndex(1, true);
        Logger2.log("getCover", "plMediaFile存在：" + (plMediaFile != null));
        Logger2.log("getCover", "plVideoFrame：" + (plVideoFrame != null));
        if (plVideoFrame == null) {
            showError("无法读取该视频，请重新选择！");
            return;
        }
        Bitmap bitmap = plVideoFrame.toBitmap();
        File fileImg = new File(FileUtils.getImageCacheDir() + "/" + System.currentTimeMillis() + ".png");
        BitmapSaver.saveBitmap(fileImg, bitmap);
        // Milliseconds are truncated to seconds, so 12,900 ms becomes 12.
        videoBean.setVideoTime((int) (plMediaFile.getDurationMs() / 1000));
        videoBean.setVideoCover(fileImg);
    }

    /**
     * 接收选中的视频、选中的位置或“不显示位置”
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(Object bean) {
        // Any object posted on the bus reaches this method, so the branches test the type;
        // onActivityResult also calls it directly with a video item. A video item fills the path,
        // cover and length fields and shows the player. A POI sets the address and coordinates
        // from its city, district and title, joined without separators. The "Not Address" string
        // zeroes the coordinates and shows a placeholder label. Any other object changes nothing.
        if (bean instanceof VideoItem) {
            VideoItem videoBean = (VideoItem) bean;
            videoCoverPath = videoBean.getVideoCover().getPath();
            videoPath = videoBean.getVideoPath();
            videoTime = videoBean.getVideoTime();
            rlVideo.setVisibility(View.VISIBLE);
            jzvdStd.setUp(videoPath, "", 0);
            //竖屏时，视频的铺平方式
            Jzvd.setVideoImageDisplayType(0);
            ImageLoader.loadImage(videoCoverPath, jzvdStd.posterImageView);
        } else if (bean instanceof PoiItem) {
            PoiItem poiItem = (PoiItem) bean;
            address = poiItem.getCityName() + poiItem.getAdName() + poiItem.getTitle();
            latitude = poiItem.getLatLonPoint().getLatitude();
            longitude = poiItem.getLatLonPoint().getLongitude();
            tvAddress.setText(address);
        } else if (bean.equals("Not Address")) {
            address = "";
            latitude = longitude = 0;
            tvAddress.setText("不显示位置");
        }
    }

    /**
     * Location tracking starts only when the grant is for a request whose first permission is fine
     * location, which matches the group requested in initData. This screen is the listener, so
     * each update lands in onLocationChanged.
     */
    @Override
    protected void onPermissionResult(boolean isGranted, List<String> permissions) {
        super.onPermissionResult(isGranted, permissions);
        if (isGranted && !permissions.get(0).equals(Manifest.permission.CAMERA)
                && permissions.get(0).equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationHelper locationHelper = new LocationHelper(this);
            locationHelper.setListener(this);
            locationHelper.start();
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, PublishCenterActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_center;
    }

    @Override
    public void initView() {
        presenter = new PublishCenterPresenter();
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The guard matters because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setToolbarTitle("发布需求");
        tvRight.setText("发布");
        tvLeft.setText("取消");
        tvLeft.setVisibility(View.VISIBLE);
        setupPhotoGrid();
        findViewById(R.id.iv_back).setVisibility(View.GONE);

        // locationPermissions is a field initializer declared further down, so it is already set
        // when this runs. The grant result returns through onPermissionResult.
        requestPermissions(new String[][]{locationPermissions});

        jzvdStd.progressBar.setVisibility(View.GONE);
        jzvdStd.backButton.setVisibility(View.GONE);
        jzvdStd.bottomContainer.setVisibility(View.GONE);
        jzvdStd.currentTimeTextView.setVisibility(View.GONE);
        jzvdStd.videoCurrentTime.setVisibility(View.GONE);
        jzvdStd.clarity.setVisibility(View.GONE);
        jzvdStd.totalTimeTextView.setVisibility(View.GONE);
    }

    /**
     * Builds a three-column grid over selectedPhotos with a limit of 9. Clicks on a thumbnail or a
     * delete icon are routed to onItemChildClick.
     */
    private void setupPhotoGrid() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvPhoto.setLayoutManager(gridLayoutManager);
        rvPhoto.addItemDecoration(new EditPhotoAdapter.GridSpacingItemDecoration(3));
        photoAdapter = new EditPhotoAdapter(selectedPhotos, 9);
        photoAdapter.c = false;
        rvPhoto.setAdapter(photoAdapter);
        photoAdapter.setOnItemChildClickListener(this);
    }

    /**
     * The hint shows free photo slots out of 9 and characters left out of 500; for example, 3
     * photos and 120 characters give 6 and 380. The same formula is repeated after picking or
     * deleting photos. This handler counts the untrimmed text.
     */
    @OnTextChanged(value = R.id.et_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable editable) {
        tvHint.setText("可添加" + (9 - selectedPhotos.size()) + "图" + (500 - editable.length()) + "字");
    }

    /**
     * submitPublish snapshots the form into these fields, and the presenter callbacks that finish
     * the upload chain read them instead of the views.
     */
    String title;
    String beginTime;
    String endTime;
    String address = "";
    String mobile;
    String content;

    /**
     * Stays 1 unless the urgent radio button is checked, in which case it becomes 2.
     */
    int status;
    /**
     * Remain 0 until a location update or POI pick, and the no-location choice resets them to 0.
     */
    double longitude, latitude;

    /**
     * Remote URLs returned by the video upload; null until then, and cleared when the video is
     * deleted.
     */
    String videoUrl, videoCoverUrl;

    @OnClick({R.id.tv_left, R.id.tv_right, R.id.tv_begin_time, R.id.tv_end_time, R.id.tv_address, R.id.tv_image, R.id.tv_video,
            R.id.iv_video_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancel goes through onBackPressed, so it shows the same discard confirmation.
            case R.id.tv_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                submitPublish();
                break;
            case R.id.tv_begin_time:
                hideKeyboard();
                DateUtil.showDatePicker(this, "开始时间", DateUtil.getCurrentYearMonth(), (view1, year, month, dayOfMonth) -> {
                    // The month is incremented before formatting, so a callback month of 2 and day
                    // 5 yields "<year>-3-5". Parts are not zero-padded.
                    month++;
                    String strMonth = month + "", strDay = dayOfMonth + "";
                    String date = year + "-" + strMonth + "-" + strDay;
                    Logger2.log("DATE", date);
                    tvBeginTime.setText(date);
                });
                break;
            case R.id.tv_end_time:
                hideKeyboard();
                DateUtil.showDatePicker(this, "结束时间", DateUtil.getCurrentYearMonth(), (view1, year, month, dayOfMonth) -> {
                    month++;
                    String strMonth = month + "", strDay = dayOfMonth + "";
                    String date = year + "-" + strMonth + "-" + strDay;
                    Logger2.log("DATE", date);
                    tvEndTime.setText(date);
                });
                break;
            case R.id.tv_address:
                // The city from the last location update seeds the picker, whose choice comes back
                // through receiveMessage.
                LocationActivity.start(this, city);
                break;
            case R.id.tv_image:
                PictureHelper.selectPhotos(this, 9, selectedPhotos);
                break;
            case R.id.tv_video:
                if (null == videoPath) {
                    PictureHelper.selectVideo(this, new ArrayList<>());
                } else
                    showError("已存在一个视屏，添加前请先删除！");
                break;
            case R.id.iv_video_delete:
                // Clearing all four video fields re-enables the video button and puts submit back
                // on the non-video route. Playback is released before the player is hidden.
                videoPath = videoCoverPath = videoCoverUrl = videoUrl = null;
                Jzvd.releaseAllVideos();
                rlVideo.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Results are dispatched by these request codes. A result with any other code, or a result
     * that is not RESULT_OK, is ignored.
     */
    private static final int CHOOSE_REQUEST = 188;
    private static final int CHOOSE_REQUEST_SINGLE_VIDEO = 868;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_REQUEST_SINGLE_VIDEO:
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    Logger2.log("videoPath", localMedia.get(0).getPath());
                    // This local shadows the field. The field is set only when receiveMessage
                    // accepts the item, after a cover exists.
                    String videoPath = localMedia.get(0).getPath();
                    Logger2.log("CHOOSE_REQUEST_SINGLE_VIDEO", JsonUtils.toJson(localMedia));
                    VideoItem videoBean = new VideoItem();
                    // The picker's path is parsed as a Uri and resolved to a file path that the
                    // frame reader can open.
                    videoBean.setVideoPath(FileUtils.getPathFromUri(this, Uri.parse(videoPath)));
                    generateVideoCover(videoBean);
                    // A null cover means no frame was read. The error is already shown, and the
                    // video is discarded.
                    if (videoBean.getVideoCover() != null)
                        receiveMessage(videoBean);
                    break;
                case CHOOSE_REQUEST:
                    List<LocalMedia> photos = PictureSelector.obtainMultipleResult(data);
                    // The list is replaced rather than appended, because the picker returns the
                    // whole selection.
                    selectedPhotos.clear();
                    selectedPhotos.addAll(photos);
                    // 更新界面
                    photoAdapter.notifyDataSetChanged();
                    tvHint.setText("可添加" + (9 - selectedPhotos.size()) + "图"
                            + (500 - etContent.getText().toString().length()) + "字");
                    break;
            }
        }
    }

    /**
     * Checks the fields in order and stops at the first failure with a message: title, begin date,
     * end date, address label, mobile, then content. Urgency is read between mobile and content.
     * Only after every check passes does it show loading and pick an upload route.
     */
    private void submitPublish() {
        title = etTitle.getText().toString().trim();
        if (title.length() == 0) {
            showError("请输入任务标题");
            return;
        }
        beginTime = tvBeginTime.getText().toString().trim();
        if (beginTime.length() == 0) {
            showError("请选择开始时间");
            return;
        }
        endTime = tvEndTime.getText().toString().trim();
        if (endTime.length() == 0) {
            showError("请选择结束时间");
            return;
        }
        // The address is read back from the label, so whatever the label shows (a location update,
        // a POI, or the placeholder) is what gets sent.
        address = tvAddress.getText().toString().trim();
        if (address.length() == 0) {
            showError("请选择地址");
            return;
        }
        mobile = etMobile.getText().toString().trim();
        // Only the length is checked; any 11 characters pass after trimming.
        if (mobile.length() != 11) {
            showError("请正确填写手机号");
            return;
        }
        status = 1;
        if (rgStatus.getCheckedRadioButtonId() == R.id.rb_urgent) status = 2;
        content = etContent.getText().toString().trim();
        if (content.length() == 0) {
            showError("请描述一下此任务");
            return;
        }
        showLoading();
        hideKeyboard();
        // There are three routes. With no media, it publishes directly with null media and length
        // 0. With photos only, uploadImages runs and showUploadedImages publishes. With a video,
        // loadCommunityContent runs and showCommunityContent continues; the video always goes
        // first, so its URLs are in the fields before any photo callback publishes.
        if (null == videoPath) {
            if (selectedPhotos.size() == 0)
                presenter.publish(title, content, address, mobile, beginTime, endTime, status, longitude, latitude,
                        null, null, null, 0);
            else
                presenter.uploadImages(selectedPhotos);
        } else {
            presenter.loadCommunityContent(videoPath, videoCoverPath);
        }
    }


    @Override
    public void onPublishSucceeded() {
        hideLoading();
        showError("发布成功！");
        finish();
        EventBus.getDefault().post("hasContentFresh");
    }

    @Override
    public void onPublishFailed(int code, String message) {
        hideLoading();
        showError(message);
    }

    @Override
    public void onCommunityLoadFailed(int code, String message) {
        hideLoading();
        showError(message);
    }

    /**
     * Joins the uploaded URLs with a trailing comma, so ["a","b"] becomes "a,b,". The video fields
     * are null on the photos-only route and filled on the video route.
     */
    @Override
    public void showUploadedImages(List<String> images) {
        Logger2.log("uploadPhoto", JsonUtils.toJson(images));
        String imagesStr = "";
        for (String s : images) {
            imagesStr = imagesStr + s + ",";
        }
        presenter.publish(title, content, address, mobile, beginTime, endTime, status, longitude, latitude,
                imagesStr, videoUrl, videoCoverUrl, videoTime);
    }

    /**
     * Stores the remote video and cover URLs first, because both the direct publish and the later
     * showUploadedImages read them.
     */
    @Override
    public void showCommunityContent(PublishMedia publishResult) {

        videoUrl = publishResult.getVideo();
        videoCoverUrl = publishResult.getCover();
        if (selectedPhotos.size() == 0)
            presenter.publish(title, content, address, mobile, beginTime, endTime, status, longitude, latitude,
                    null, videoUrl, videoCoverUrl, videoTime);
        else
            presenter.uploadImages(selectedPhotos);
    }

    /**
     * The player gets the first chance at the back press, and if it consumes it no dialog appears.
     * Otherwise a confirmation is shown. Its positive button releases the player and calls the
     * superclass directly, because calling this override again would reopen the dialog.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确认放弃发布？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Inside the anonymous listener, this is the click listener, not
                                // the activity.
                                WsActionMonitor.dialogOnClickEventEnter(this,
                                        "com.lorromex.aijiyuan._activity._center._publish.PublishCenterActivity$3", dialog, which);
                                Jzvd.releaseAllVideos();
                                PublishCenterActivity.super.onBackPressed();
                                WsActionMonitor.dialogOnClickEventExit(this);
                            }
                        }).create().show();
    }

    protected String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Unregisters after the superclass call, pairing with the guarded registration in initData.
     */
    @Override
    protected void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._activity._center._publish.PublishCenterActivity");
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    /**
     * Adapter view type 1 marks the add tile: tapping it opens the picker with the current
     * selection, while any other tile opens a preview at that position. Delete removes the entry,
     * recomputes the hint from the adapter's data, then refreshes the grid.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case com.luck.picture.lib.R.id.iv_photo:
                if (photoAdapter.getItemViewType(position) == 1) {
                    hideKeyboard();
                    PictureHelper.selectPhotos(this, 9, selectedPhotos);
                } else {
                    PictureHelper.previewPhotos((BaseActivity) view.getContext(), photoAdapter.getData(), position);
                }
                break;
            case R.id.iv_delete:
                photoAdapter.getData().remove(position);
                tvHint.setText("可添加" + (9 - photoAdapter.getData().size()) + "图"
                        + (500 - etContent.getText().toString().length()) + "字");
                photoAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Each non-null update overwrites the address, city, coordinates and label, including values
     * set by an earlier POI pick. Null updates are ignored.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            Logger2.log("onLocationChanged", aMapLocation.toStr());
            address = aMapLocation.getCity() + aMapLocation.getDistrict() + aMapLocation.getPoiName();
            city = aMapLocation.getCity();
            tvAddress.setText(address);
            longitude = aMapLocation.getLongitude();
            latitude = aMapLocation.getLatitude();
            Logger2.log("onLocationChanged", longitude + "---" + latitude);
        }
    }

    @Override
    public void onImageUploadFailed(int code, String message) {
        hideLoading();
        showError(message);
    }

    /**
     * Each lifecycle override from here on only wraps its superclass call in begin and end monitor
     * hooks, as onDestroy does around its unregistering.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._activity._center._publish.PublishCenterActivity",
                savedInstanceState);
        super.onCreate(savedInstanceState);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._activity._center._publish.PublishCenterActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._activity._center._publish.PublishCenterActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._activity._center._publish.PublishCenterActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._activity._center._publish.PublishCenterActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._activity._center._publish.PublishCenterActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
