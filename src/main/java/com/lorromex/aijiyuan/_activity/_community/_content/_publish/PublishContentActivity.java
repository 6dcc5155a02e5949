/*
 * Screen for composing a community post of text plus images (up to nine) or a single video, with
 * an optional @reporter, location and content type. Publishing runs as a callback chain through
 * the presenter. submitContent publishes directly, or uploads images first so that onUploadSuccess
 * publishes, or uploads the video first so that showDetail stores its URLs and then publishes or
 * uploads the images. Picker results return through onActivityResult. receiveMessage takes
 * ReporterInfo, PoiItem, VideoItem and a "Not Address" string from EventBus, and onActivityResult
 * also calls it directly for a video. The chosen values live in fields that the publish call reads
 * at the end of the chain.
 */
package com.lorromex.aijiyuan._activity._community._content._publish;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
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
import com.lorromex.aijiyuan._activity._community._content._reporter.ReporterActivity;
import com.lorromex.aijiyuan._activity._community._content.ReporterInfo;
import com.lorromex.aijiyuan._activity._video._all.VideoItem;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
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
import com.veldazo.library.widget.AtEditText;
import com.xsrm.news.mianchi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.luck.picture.lib.config.PictureConfig;

@ModuleAnnotation("APP")
public class PublishContentActivity extends BaseActivity<PublishPresenter>
        implements PublishView, BaseQuickAdapter.OnItemChildClickListener, AMapLocationListener {
    @BindView(R.id.tv_left) TextView tvLeft;
    @BindView(R.id.tv_right) TextView tvRight;
    @BindView(R.id.et_content) AtEditText etContent;
    @BindView(R.id.rv_photo) RecyclerView rvPhoto;
    @BindView(R.id.tv_image) TextView tvImage;
    @BindView(R.id.tv_video) TextView tvVideo;
    @BindView(R.id.tv_at_reporter) TextView tvAtReporter;
    @BindView(R.id.tv_hint) TextView tvHint;
    @BindView(R.id.tv_location) TextView tvLocation;
    @BindView(R.id.rv_type) RecyclerView rvType;
    @BindView(R.id.rl_video) View rlVideo;
    @BindView(R.id.jzvdStd) JzvdStd jzvdStd;
    ContentTypeAdapter contentTypeAdapter;
    EditPhotoAdapter photoAdapter;

    /**
     * Coordinates sent with the post; both stay 0 until a location fix or a picked place sets
     * them, and the "Not Address" message resets them to 0.
     */
    double longitude, latitude;
    protected String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
    /**
     * Images chosen for the post; a picker result replaces its contents, and its size drives the
     * remaining-image count in the hint (9 minus size).
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * address starts empty, so a post without a location sends an empty string; city is only
     * filled by onLocationChanged and is handed to the place picker.
     */
    String address = "", city;
    /**
     * A non-null videoPath marks that a video is attached: it blocks adding a second one and sends
     * submitContent down the video upload path.
     */
    String videoPath, videoCoverPath;
    //视频时长
    int videoTime;
    /**
     * Remote video and cover URLs, filled by showDetail after the video step and cleared when the
     * video is deleted.
     */
    String videoUrl, coverUrl;
    /**
     * Id of the last @-mentioned reporter; sent with the post only while the text still holds a
     * mention.
     */
    String reporterId;
    /**
     * Type id sent when no type chip has been tapped.
     */
    String selectedTypeId = "0";

    /**
     * Starts the screen from any Context; no extras are passed.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, PublishContentActivity.class));
    }

    /**
     * Three-column grid of chosen images, capped at nine by the adapter; its child clicks land in
     * onItemChildClick.
     */
    private void initPhotoList() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvPhoto.setLayoutManager(layoutManager);
        rvPhoto.addItemDecoration(new EditPhotoAdapter.GridSpacingItemDecoration(3));
        photoAdapter = new EditPhotoAdapter(selectedMedia, 9);
        photoAdapter.cutImage = false;
        rvPhoto.setAdapter(photoAdapter);
        photoAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Type chips laid out left to right and wrapped onto new rows; their clicks share
     * onItemChildClick with the photo grid.
     */
    private void initTypeList() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        //flex_direction
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        // flex_wrap
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        rvType.setLayoutManager(flexboxLayoutManager);
        //设置适配器
        contentTypeAdapter = new ContentTypeAdapter();
        rvType.setAdapter(contentTypeAdapter);
        contentTypeAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Builds a poster image for a local video and fills in its duration so receiveMessage can show
     * it. Reads frame 1 and saves it as a PNG, named by the current millis, in the cache
     * directory. Stores the length in whole seconds, e.g. 15800 ms becomes 15. When no frame can
     * be read it shows an error and leaves the cover unset, which onActivityResult checks before
     * going on.
     */
    private void createVideoCover(VideoItem videoBean) {
        String videoPath = videoBean.getVideoPath();
        Logger2.log("getCover", "文件存在："+new File(videoPath).exists());
        Logger2.log("videoBean", JsonUtils.toJson(videoBean));
        PLMediaFile plMediaFile = new PLMediaFile(videoPath);
        long duration = plMediaFile.getDurationMs();
        PLVideoFrame plVideoFrame = plMediaFile.getVideoFrameByIndex(1, true);
        Logger2.log("getCover", "plMediaFile存在："+ true);
        Logger2.log("getCover", "plVideoFrame："+((plVideoFrame != null)));
        if (plVideoFrame == null) {
            showError("无法读取该视频，请重新选择！");
            return;
        }
        Bitmap buttonBitmap = plVideoFrame.toBitmap();
        File file = new File(FileUtils.getCachePath() + "/" + System.currentTimeMillis() +".png");
        BitmapSaver.save(file, buttonBitmap);
        videoBean.setVideoTime((int) (duration / 1000));
        videoBean.setVideoCover(file);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_content;
    }

    @Override
    public void initView() {
        // The presenter is created here and used by lazyLoad and by every publish step.
        presenter = new PublishPresenter();
    }

    @Override
    public void lazyLoad() {
        // Answers arrive in showTypes or showTypesError.
        presenter.loadTypes();
    }

    @Override
    public void initData(Bundle bundle) {
        // The guard keeps a second register call from failing, since EventBus rejects registering
        // the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setToolbarTitle("发布有料");
        tvRight.setText("发布");
        tvLeft.setText("取消");
        tvLeft.setVisibility(View.VISIBLE);
        initPhotoList();
        initTypeList();
        // The toolbar's back icon is hidden because the left text acts as cancel.
        findViewById(R.id.iv_back).setVisibility(View.GONE);
        // The outcome lands in onPermissionResult, which may start the location lookup.
        requestPermissions(locationPermissions);
        // The player serves only as a preview, so its progress, time, clarity and back controls
        // are hidden.
        jzvdStd.progressBar.setVisibility(View.GONE);
        jzvdStd.backButton.setVisibility(View.GONE);
        jzvdStd.bottomContainer.setVisibility(View.GONE);
        jzvdStd.currentTimeTextView.setVisibility(View.GONE);
        jzvdStd.videoCurrentTime.setVisibility(View.GONE);
        jzvdStd.clarity.setVisibility(View.GONE);
        jzvdStd.totalTimeTextView.setVisibility(View.GONE);
    }

    @Override
    public void showTypes(List<ContentType> types) {
        contentTypeAdapter.setNewData(types);
    }

    @Override
    public void showTypesError(int code, String msg) {
        showError(msg);
    }

    @OnTextChanged(value = R.id.et_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable editable) {
        // The hint shows remaining image slots and characters, e.g. 2 images and 120 characters
        // give 7 images and 380 characters left.
        tvHint.setText("可添加" + (9 - selectedMedia.size()) + "图" + (500 - editable.length()) + "字");
    }

    @Override
    public void onPublishSuccess() {
        // Ends the loading shown by submitContent.
        hideLoading();
        showError("发布成功！");
        finish();
        // Tells other subscribers to refresh their content; this string matches none of this
        // activity's own receiveMessage branches, so it is ignored here.
        EventBus.getDefault().post("hasContentFresh");
    }

    @Override
    public void onPublishError(int code, String msg) {
        hideLoading();
        showError(msg);
    }

    @Override
    public void onDetailError(int code, String msg) {
        hideLoading();
        showError(msg);
    }

    @Override
    public void onUploadSuccess(List<String> uploadImages) {
        Logger2.log("uploadPhoto", JsonUtils.toJson(uploadImages));
        String photos = "";
        for (String path : uploadImages) {
            photos += path + ",";
        }
        presenter.publish(etContent.getNoAtText(), address, longitude, latitude, selectedTypeId,
                etContent.getAtText() == null ? null : reporterId, photos.trim(),
                videoUrl, coverUrl, videoTime);
    }

    @Override
    public void onUploadError(int code, String msg) {
        hideLoading();
        showError(msg);
    }

    @Override
    public void showDetail(PublishMedia publishMedia) {
        videoUrl = publishMedia.getVideo();
        coverUrl = publishMedia.getCover();
        if (selectedMedia.size() == 0) {
            presenter.publish(etContent.getNoAtText(), address, longitude, latitude, selectedTypeId,
                    etContent.getAtText() == null ? null : reporterId, null,
                    videoUrl, coverUrl, videoTime);
        } else {
            presenter.uploadMedia(selectedMedia);
        }
    }

    @Override
    protected void onPermissionResult(boolean isAllGranted, List<String> deniedPermissions) {
        super.onPermissionResult(isAllGranted, deniedPermissions);
        // Location lookup starts only when this check passes; the helper reports back to
        // onLocationChanged.
        if (isAllGranted && !deniedPermissions.get(0).equals(Manifest.permission.CAMERA) &&
                deniedPermissions.get(0).equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationHelper helper = new LocationHelper(this);
            helper.setListener(this);
            helper.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                // The picker was opened with the current selection, so its result replaces the
                // whole list rather than adding to it.
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> imageList = PictureSelector.obtainMultipleResult(data);
                    selectedMedia.clear();
                    selectedMedia.addAll(imageList);
                    photoAdapter.notifyDataSetChanged();
                    tvHint.setText("可添加" + (9 - selectedMedia.size()) + "图" + (500 - etContent.getText().toString().length()) + "字");
                    break;
                case PictureHelper.VIDEO_REQUEST:
                    // Only the first picked item is used; its path is turned into a file path
                    // before the cover is read.
                    List<LocalMedia> videoList = PictureSelector.obtainMultipleResult(data);
                    Logger2.log("videoPath", videoList.get(0).getPath());
                    String videoPath = videoList.get(0).getPath();
                    Logger2.log("CHOOSE_REQUEST_SINGLE_VIDEO", JsonUtils.toJson(videoList));
                    VideoItem videoBean = new VideoItem();
                    videoPath = FileUtils.getPathFromUri(this, Uri.parse(videoPath));
                    videoBean.setVideoPath(videoPath);
                    createVideoCover(videoBean);
                    // A missing cover means no frame could be read, so nothing is attached.
                    if (videoBean.getVideoCover() != null) {
                        receiveMessage(videoBean);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press itself, no dialog is shown.
        if (Jzvd.backPress()) {
            return;
        }
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确认放弃发布？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", (dialogInterface, i) -> {
                    Jzvd.releaseAllVideos();
                    super.onBackPressed();
                }).create().show();
    }

    /**
     * Runs on the main thread for posted events; onActivityResult also calls it directly for a
     * picked video. The types are tested in turn, and anything else is compared with the "Not
     * Address" string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(Object obj) {
        if (obj instanceof ReporterInfo) {
            ReporterInfo info = (ReporterInfo) obj;
            reporterId = info.getPersonId();
            // Inserts the name into the text as a mention; getAtText later decides whether
            // reporterId is sent.
            etContent.insertAtMention(info.getUserName());
        } else if (obj instanceof VideoItem) {
            VideoItem videoBean = (VideoItem) obj;
            // getVideoCover must be non-null here; onActivityResult only calls this after
            // createVideoCover has set it.
            videoCoverPath = videoBean.getVideoCover().getPath();
            videoPath = videoBean.getVideoPath();
            videoTime = videoBean.getVideoTime();
            rlVideo.setVisibility(View.VISIBLE);
            // The player is set up with the local file, and the saved cover is drawn as its
            // poster.
            jzvdStd.setUp(videoPath, "", 0);
            Jzvd.setVideoImageDisplayType(0);
            ImageLoader.loadImage(videoCoverPath, jzvdStd.posterImageView);
        } else if (obj instanceof PoiItem) {
            PoiItem poiItem = (PoiItem) obj;
            // The address is city, district and place title run together with no separator.
            address = poiItem.getCityName()+poiItem.getAdName()+poiItem.getTitle();
            latitude = poiItem.getLatLonPoint().getLatitude();
            longitude = poiItem.getLatLonPoint().getLongitude();
            tvLocation.setText(address);
        } else if (obj.equals("Not Address")) {
            // Clears the location so the post goes out without one.
            address = "";
            longitude = latitude = 0;
            tvLocation.setText("不显示位置");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is released, then the screen unsubscribes so no events reach it after
        // destruction.
        Jzvd.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_left, R.id.tv_right, R.id.tv_image, R.id.tv_video, R.id.iv_video_delete,
            R.id.tv_at_reporter, R.id.tv_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                submitContent();
                break;
            case R.id.tv_image:
                // Opens the picker with the current images preselected, up to nine; the result
                // comes back in onActivityResult.
                PictureHelper.selectImages(this, 9, selectedMedia);
                break;
            case R.id.tv_video:
                if (videoPath != null) {
                    showError("已存在一个视屏，添加前请先删除！");
                } else {
                    List<LocalMedia> selectList = new ArrayList<>();
                    // Starts with an empty list so no earlier video is preselected.
                    PictureHelper.selectVideo(this, selectList);
                }
                break;
            case R.id.iv_video_delete:
                // Clearing videoPath sends the next submit down the non-video path and allows
                // another video to be picked.
                Jzvd.releaseAllVideos();
                rlVideo.setVisibility(View.GONE);
                videoPath = null;
                videoCoverPath = null;
                videoUrl = null;
                coverUrl = null;
                break;
            case R.id.tv_at_reporter:
                ReporterActivity.start(this);
                break;
            case R.id.tv_location:
                LocationActivity.start(this, city);
                break;
        }
    }


    /**
     * Checks the text, then chooses one of three paths: with no media it publishes directly, with
     * images it uploads them first, and with a video it uploads that first. The empty check counts
     * the full text, including any mention. Loading stays shown until a success or error callback
     * hides it.
     */
    private void submitContent() {
        String content = etContent.getText().toString();
        if (content.length() == 0) {
            showError("请输入内容");
            return;
        }
        // Turns a missing reporter into an empty id before any publish call reads it.
        if (reporterId == null) {
            reporterId = "";
        }
        showLoading();
        hideKeyboard();
        if (videoPath == null) {
            if (selectedMedia.size() == 0) {
                // With no mention in the text, an empty reporter id is sent.
                presenter.publish(etContent.getNoAtText(), address, longitude, latitude, selectedTypeId,
                        etContent.getAtText() == null ? "" : reporterId, null, null, null, 0);
            } else {
                // 上传图片
                presenter.uploadMedia(selectedMedia);
            }
        } else {
            // 上传视频并获取路径
            presenter.loadDetail(videoPath, videoCoverPath);
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_delete:
                photoAdapter.getData().remove(position);
                tvHint.setText("可添加" + (9 - photoAdapter.getData().size()) + "图" + (500 - etContent.getText().toString().length()) + "字");
                photoAdapter.notifyDataSetChanged();  // 为更新索引
                break;
            case R.id.iv_photo:
                // View type 1 opens the picker for more images; other tiles open a preview at that
                // position.
                if (photoAdapter.getItemViewType(position) == 1) {
                    hideKeyboard();
                    PictureHelper.selectImages(this, 9, selectedMedia);
                } else {
                    PictureHelper.previewImages((BaseActivity) view.getContext(), photoAdapter.getData(), position);
                }
                break;
            case R.id.tv_name:
                // Highlights the chip and stores its id for the next publish.
                contentTypeAdapter.setSelectedPosition(position);
                ContentType contentType = contentTypeAdapter.getItem(position);
                selectedTypeId = contentType.getTypeId();
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fills the address, city and coordinates from the fix; city is what the place picker
        // receives.
        if (aMapLocation != null) {
            Logger2.log("onLocationChanged", aMapLocation.toStr());
            address = aMapLocation.getCity()+aMapLocation.getDistrict()+aMapLocation.getPoiName();
            city = aMapLocation.getCity();
            tvLocation.setText(address);
            longitude = aMapLocation.getLongitude();
            latitude = aMapLocation.getLatitude();
            Logger2.log("onLocationChanged", longitude + "---" + latitude);
        }
    }
}
