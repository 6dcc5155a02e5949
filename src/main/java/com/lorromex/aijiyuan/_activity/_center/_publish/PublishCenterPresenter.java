/*
 * Turns the publish screen's input into server requests and reports the results back to its
 * PublishCenterView. `publish` builds an ordered parameter map and submits it through the
 * application's service. `uploadImages` and `loadCommunityContent` hand their media to
 * FileUploader. Each request is subscribed with an observer that receives the presenter's
 * `disposables`. Outcomes come back to the view through the `onSuccess` and `onFailure` callbacks.
 */
package com.lorromex.aijiyuan._activity._center._publish;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._community._content._publish.PublishMedia;
import com.lorromex.aijiyuan._utils.FileUploader;
import com.luck.picture.lib.entity.LocalMedia;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;
import com.veldazo.library.base.BasePresenter;

import java.util.LinkedHashMap;
import java.util.List;

@ModuleAnnotation("APP")
class PublishCenterPresenter extends BasePresenter<PublishCenterView> {
    /**
     * 发布中心内容
     */
    public void publish(String title, String content, String address, String phone, String beginTime,
                        String endTime, int level, double longitude, double latitude,
                        String coverUrl, String videoUrl, String thumbnailUrl, int duration) {
        // A LinkedHashMap keeps the parameters in the order they are put.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("taskName", title);
        params.put("taskContent", content);
        params.put("taskAddress", address);
        params.put("telphone", phone);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        params.put("taskLevel", level);
        // Cover, video and video-cover keys are left out entirely when their value is null.
        // `videoTime` is always sent, even when it is 0.
        if (coverUrl != null) {
            params.put("coverString", coverUrl);
        }
        if (videoUrl != null) {
            params.put("video", videoUrl);
        }
        if (thumbnailUrl != null) {
            params.put("videoCover", thumbnailUrl);
        }
        params.put("videoTime", duration);
        // Width and height are always sent as empty strings.
        params.put("width", "");
        params.put("height", "");
        AjyApplication.getService()
                .publishCenterTask(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onSuccess(FollowEvent result) {
                        // Both outcomes hide the loading indicator before notifying the view.
                        hideLoading();
                        view.onPublishSucceeded();
                    }

                    @Override
                    protected void onFailure(int code, String message) {
                        hideLoading();
                        view.onPublishFailed(code, message);
                    }
                });
    }

    /**
     * 上传图片
     */
    public void uploadImages(List<LocalMedia> imageList) {
        // Passes 11 as the first argument to FileUploader. On success only the returned URL list
        // reaches the view.
        FileUploader.uploadImages(11, imageList, new BaseObserver<ListResponse<String>>(disposables) {
            @Override
            protected void onSuccess(ListResponse<String> result) {
                view.showUploadedImages(result.getData());
            }

            @Override
            protected void onFailure(int code, String message) {
                // On failure the presenter hides loading and shows the message itself, then
                // forwards the code and message to the view.
                hideLoading();
                showError(message);
                view.onImageUploadFailed(code, message);
            }
        });
    }

    public void loadCommunityContent(String url, String encodeUrl) {
        // Passes both URLs and the value 10 to `FileUploader.uploadVideo`. The resulting
        // PublishMedia, or the failure code and message, goes straight to the view.
        FileUploader.uploadVideo(url, encodeUrl, 10, new BaseObserver<DataResponse<PublishMedia>>(disposables) {
            @Override
            protected void onSuccess(DataResponse<PublishMedia> result) {
                view.showCommunityContent(result.getData());
            }

            @Override
            protected void onFailure(int code, String message) {
                view.onCommunityLoadFailed(code, message);
            }
        });
    }
}
