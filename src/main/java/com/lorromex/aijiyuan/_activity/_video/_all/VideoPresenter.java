/*
 * Sends the video list and delete requests through AjyApplication's service on RxSchedulers'
 * threads and reports each outcome to the attached VideoListView. Each observer is registered with
 * the base class's disposables.
 */
package com.lorromex.aijiyuan._activity._video._all;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;
import com.veldazo.library.util.Logger2;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class VideoPresenter extends BasePresenter<VideoListView> {

    /**
     * Success and failure both hide the loading indicator the fragment showed before calling.
     * Success shows "已删除！" through showError and then asks the view to remove the row.
     */
    public void deleteVideo(String id) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("videoId", id);

        AjyApplication.getService().deleteVideo(map)
                .compose(RxSchedulers.transformer())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        hideLoading();
                        showError(msg);
                    }

                    @Override
                    protected void onSuccess(FollowEvent response) {
                        hideLoading();
                        showError("已删除！");
                        view.onVideoDeleted();
                    }
                });
    }

    public void loadVideoList(int pageOffset, int flag, String otherId, String typeId) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The same page size of 20 and the same offset go under two pairs of keys,
        // pageSize/pageNum and size/page.
        map.put("pageSize", 20);
        map.put("pageNum", pageOffset);
        map.put("size", 20);
        map.put("page", pageOffset);

        String url = "api/video/videoList";

        // With flag 1 and otherId "7", the request goes to api/user/myPublish with otherId 7 and
        // sysFlag 3. Flag 2 ignores otherId and uses api/user/myCollection. Any flag other than 0,
        // 1 or 2 keeps api/video/videoList without a typeId.
        if (flag == 0) {
            map.put("typeId", typeId);

        } else if (flag == 1) {     //为我发布
            // A null otherId is left out of the map instead of being sent.
            if (otherId != null) {
                map.put("otherId", otherId);
            }
            map.put("sysFlag", 3);
            url = "api/user/myPublish";

        } else if (flag == 2) {     //收藏列表
            map.put("sysFlag", 3);
            url = "api/user/myCollection";
        }

        AjyApplication.getService().getVideoList(url, map)
                .compose(RxSchedulers.transformer())
                .subscribe(new BaseObserver<ListResponse<VideoItem>>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        view.showError(code, msg);
                    }

                    @Override
                    protected void onSuccess(ListResponse<VideoItem> response) {
                        // Logs the size of the returned list before passing it to the view.
                        Logger2.log("videoListSize", String.valueOf(response.getData().size()));
                        view.showVideoList(response.getData());
                    }
                });
    }
}
