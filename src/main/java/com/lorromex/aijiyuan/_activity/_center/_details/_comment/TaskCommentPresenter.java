/*
 * Makes the two network calls behind the rating screen and reports their results to the attached
 * view. loadComments sends the task id and passes the returned rows to onListLoaded, or the error
 * to onListError. submitComment sends the task id, the comment text and the per-volunteer score
 * array, then calls onSubmitSuccess or onSubmitError. Both calls go through the application's
 * service with the shared scheduler transform, and their observers are registered with the base
 * presenter's disposables.
 */
package com.lorromex.aijiyuan._activity._center._details._comment;

import com.lorromex.aijiyuan.AjyApplication;
import com.google.gson.JsonArray;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
class TaskCommentPresenter extends BasePresenter<TaskCommentView> {
    public void submitComment(final String taskId, final String comment, final JsonArray jsonArray) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("taskId", taskId);
        params.put("content", comment);
        // The JsonArray object itself is put under "jsonString", so how it appears on the wire
        // depends on how the service serializes the map.
        params.put("jsonString", jsonArray);
        AjyApplication.getService().submitTaskComment(params)
                .compose(RxSchedulers.<FollowEvent>applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int loadMode, String errorMsg) {
                        // The view is told of the error before hideLoading runs, on failure and
                        // on success alike.
                        view.onSubmitError(loadMode, errorMsg);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(FollowEvent followEvent) {
                        view.onSubmitSuccess();
                        hideLoading();
                    }
                });
    }

    public void loadComments(final String taskId) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("taskId", taskId);
        AjyApplication.getService().getTaskCommentList(params)
                .compose(RxSchedulers.<ListResponse<CommentItem>>applySchedulers())
                .subscribe(new BaseObserver<ListResponse<CommentItem>>(disposables) {
                    @Override
                    protected void onFailure(int loadMode, String errorMsg) {
                        // Neither list outcome calls hideLoading, unlike the submit outcomes.
                        view.onListError(loadMode, errorMsg);
                    }

                    @Override
                    protected void onSuccess(ListResponse<CommentItem> commentItemNewsList) {
                        // Only the response's data list is passed on; it becomes the adapter's
                        // rows.
                        view.onListLoaded(commentItemNewsList.getData());
                    }
                });
    }
}
