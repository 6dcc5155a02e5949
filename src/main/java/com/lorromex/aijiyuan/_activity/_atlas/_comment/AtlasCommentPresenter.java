/*
 * Makes the two network calls of the comment screen and reports the results to the attached
 * AtlasCommentView. Each method builds an ordered parameter map and calls the shared service from
 * AjyApplication. It then applies RxSchedulers.create() and subscribes a BaseObserver registered
 * in the presenter's disposables. That observer's onSuccess or onFailure reports back to the view.
 */
package com.lorromex.aijiyuan._activity._atlas._comment;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class AtlasCommentPresenter extends BasePresenter<AtlasCommentView> {
    public void submitComment(String content, String videoId, String referenceId, int position) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("content", content);
        // The second argument is sent under the photoId key.
        params.put("photoId", videoId);
        params.put("referenceId", referenceId);
        AjyApplication.getService().addPhotoComment(params)
                .compose(RxSchedulers.create())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int code, String message) {
                        view.showCommentError(code, message);
                    }

                    @Override
                    protected void onSuccess(FollowEvent data) {
                        // The request never uses position. The callback captures it and hands it
                        // back unchanged.
                        view.onCommentAdded(data, position);
                    }
                });
    }

    public void loadComments(int type, String id, int pageOffset) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("type", type);
        params.put("id", id);
        params.put("page", pageOffset);
        // Page size is fixed at 20 items per request.
        params.put("size", 20);
        AjyApplication.getService().getCommentList(params)
                .compose(RxSchedulers.create())
                .subscribe(new BaseObserver<ListResponse<AtlasComment>>(disposables) {
                    @Override
                    protected void onFailure(int code, String message) {
                        // The message is shown first, and then the view is told so that the list
                        // can show its error state.
                        showError(message);
                        view.showListError(code, message);
                    }

                    @Override
                    protected void onSuccess(ListResponse<AtlasComment> data) {
                        view.showComments(data.getData());
                    }
                });
    }
}
