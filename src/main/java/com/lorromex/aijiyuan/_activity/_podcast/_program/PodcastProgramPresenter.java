/*
 * Requests one page of programmes for a podcast and passes either the list or the failure's code
 * and message to PodcastProgramView. The parameters go in a LinkedHashMap in podcastId, page, size
 * order. The call runs through the shared schedulers, and the observer is given the presenter's
 * disposables.
 */
package com.lorromex.aijiyuan._activity._podcast._program;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._podcast._type.PodcastTypeResult;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

/**
 * Package-private, like its view, so only code in this package can use it.
 */
@ModuleAnnotation("APP")
class PodcastProgramPresenter extends BasePresenter<PodcastProgramView> {
    public void loadPrograms(String podcastId, int page, int size) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("podcastId", podcastId);
        params.put("page", page);
        params.put("size", size);
        AjyApplication.getService().getPodcastPrograms(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<PodcastTypeResult.PodcastItem>>(disposables) {
                    @Override
                    protected void onFailure(int errorCode, String errorMessage) {
                        view.showError(errorCode, errorMessage);
                    }

                    @Override
                    protected void onSuccess(ListResponse<PodcastTypeResult.PodcastItem> result) {
                        // Only the data list reaches the view; the rest of the ListResponse is not
                        // read.
                        view.showList(result.getData());
                    }
                });
    }
}
