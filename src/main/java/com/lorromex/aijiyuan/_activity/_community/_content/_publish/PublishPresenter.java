/*
 * Runs the publish screen's network work and reports each outcome to a PublishView. loadTypes
 * fetches the content categories. uploadMedia sends local images through FileUploader, loadDetail
 * sends a local video with its cover, and publish posts the finished form as a key-value map.
 * Every request subscribes through RxSchedulers.applySchedulers with a BaseObserver built on the
 * presenter's shared disposables collection. Each observer's onSuccess and onError is routed to a
 * matching view callback.
 */
package com.lorromex.aijiyuan._activity._community._content._publish;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._utils.FileUploader;
import com.luck.picture.lib.entity.LocalMedia;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.net.rx.RxSchedulers;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.base.BasePresenter;

import java.util.LinkedHashMap;
import java.util.List;

@ModuleAnnotation("APP")
public class PublishPresenter extends BasePresenter<PublishView> {

    public void loadTypes() {
        // The map is sent empty, so the types are requested with no parameters.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        AjyApplication.getService().getContentTypes(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<ContentType>>(disposables) {
                    @Override
                    protected void onError(int errorCode, String msg) {
                        view.showTypesError(errorCode, msg);
                    }

                    @Override
                    protected void onSuccess(ListResponse<ContentType> data) {
                        view.showTypes(data.getData());
                    }
                });
    }

    public void publish(String content, String address, double longitude, double latitude,
                        String typeId, String relationId,
                        String coverString, String video, String videoCover,
                        int videoTime) {
        // Content, address, both coordinates, typeId and videoTime are always sent. The four
        // optional strings are added only when they are non-null. For example, a text-only post
        // with relationId, coverString, video and videoCover all null produces a six-key map.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("content", content);
        map.put("address", address);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("typeId", typeId);
        if (relationId != null) {
            map.put("relationId", relationId);
        }
        if (coverString != null) {
            map.put("coverString", coverString);
        }
        if (video != null) {
            map.put("video", video);
        }
        if (videoCover != null) {
            map.put("videoCover", videoCover);
        }
        // videoTime is a primitive int, so it can never be left out. A post without a video still
        // sends whatever number the caller passes.
        map.put("videoTime", videoTime);
        AjyApplication.getService().publishContent(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onError(int errorCode, String msg) {
                        // Both outcomes call hideLoading, so the loading state is cleared whether
                        // the post fails or succeeds.
                        hideLoading();
                        view.onPublishError(errorCode, msg);
                    }

                    @Override
                    protected void onSuccess(FollowEvent data) {
                        hideLoading();
                        view.onPublishSuccess();
                    }
                });
    }

    public void uploadMedia(List<LocalMedia> mediaList) {
        // Only the error path hides loading and shows the message. On success the view only
        // receives the uploaded list and the loading state stays up, until a later call such as
        // publish's callbacks clears it.
        FileUploader.uploadImages(7, mediaList, new BaseObserver<ListResponse<String>>(disposables) {
            @Override
            protected void onError(int errorCode, String msg) {
                hideLoading();
                showError(msg);
                view.onUploadError(errorCode, msg);
            }

            @Override
            protected void onSuccess(ListResponse<String> data) {
                view.onUploadSuccess(data.getData());
            }
        });
    }

    public void loadDetail(String videoPath, String coverPath) {
        // Uploads a video and its cover together and delivers a PublishMedia. Unlike the other
        // requests here, neither of its callbacks touches the loading state.
        FileUploader.uploadVideo(videoPath, coverPath, 6, new BaseObserver<DataResponse<PublishMedia>>(disposables) {
            @Override
            protected void onError(int errorCode, String msg) {
                view.onDetailError(errorCode, msg);
            }

            @Override
            protected void onSuccess(DataResponse<PublishMedia> data) {
                view.showDetail(data.getData());
            }
        });
    }

}
