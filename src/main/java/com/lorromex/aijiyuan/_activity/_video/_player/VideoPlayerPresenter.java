/*
 * Sends the player screen's video requests: toggling a video's collection, fetching one video's
 * status, and loading a page of a typed video list. Each method builds a LinkedHashMap of request
 * parameters, calls the matching service method, and applies RxSchedulers.applySchedulers(). It
 * then subscribes a BaseObserver built with the shared disposables, so the request's subscription
 * is tied to that collection. Successful results go to the VideoPlayView. The three methods handle
 * failures differently: showMessage, the presenter's showError, or showStatus.
 */
package com.lorromex.aijiyuan._activity._video._player;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._video._all.VideoItem;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.model.BaseResponse;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class VideoPlayerPresenter extends BasePresenter<VideoPlayView> {

    /**
     * Toggles the collection of the video. Only videoId is sent to the server. position is handed
     * back to the view unchanged with the response, so the caller gets back the value it passed in.
     */
    public void collectVideo(String videoId, int position) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("videoId", videoId);
        AjyApplication.getService().collectVideo(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse>(disposables) {
                    @Override
                    protected void onFailure(int ret, String errMsg) {
                        view.showMessage(ret, errMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse followEvent) {
                        // The raw BaseResponse is passed on with the position, and the view
                        // decides how to update that row.
                        view.onCollectChanged(followEvent, position);
                    }
                });
    }

    /**
     * A failure is reported through showError, not through the view's own message method.
     */
    public void loadVideoStatus(String videoId) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("videoId", videoId);
        AjyApplication.getService().getVideoStatus(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<DataResponse<VideoItem>>(disposables) {
                    @Override
                    protected void onFailure(int ret, String errMsg) {
                        showError(errMsg);
                    }

                    @Override
                    protected void onSuccess(DataResponse<VideoItem> item) {

                    }
                });
    }

    /**
     * Requests a fixed page of 20 items. For example, index 3 sends pageNum=3 and pageSize=20 for
     * the given typeId.
     */
    public void loadVideoList(int index, String typeId) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("pageSize", 20);
        map.put("pageNum", index);
        map.put("typeId", typeId);
        // The endpoint path is passed explicitly here; the other two methods call dedicated
        // service methods.
        AjyApplication.getService().getVideoList("api/video/videoList", map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<VideoItem>>(disposables) {
                    @Override
                    protected void onFailure(int ret, String errMsg) {
                        // List failures go to showStatus with both the code and the message,
                        // unlike the other two methods.
                        view.showStatus(ret, errMsg);
                    }

                    @Override
                    protected void onSuccess(ListResponse<VideoItem> item) {
                        // Only the item list from getData() reaches the view; the response wrapper
                        // is dropped.
                        view.showVideos(item.getData());
                    }
                });
    }

}
