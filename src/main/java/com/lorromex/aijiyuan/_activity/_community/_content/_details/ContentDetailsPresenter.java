/*
 * Runs the screen's four network calls: post a comment, collect, fetch a comment page and fetch
 * the detail. Each builds a LinkedHashMap of parameters, calls the service from AjyApplication,
 * applies RxSchedulers and subscribes with a BaseObserver registered in the shared disposables.
 * Each result goes back through ContentDetailsView, with one view method for success and one for
 * failure. Only postComment hides the loading indicator here; for the detail, the activity hides
 * it itself.
 */
package com.lorromex.aijiyuan._activity._community._content._details;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class ContentDetailsPresenter extends BasePresenter<ContentDetailsView> {
    /**
     * targetId is sent as referenceId; the activity passes "0".
     */
    public void postComment(String infoId, String targetId, String content) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("infoId", infoId);
        params.put("referenceId", targetId);
        params.put("content", content);
        // The observer is added to the presenter's disposables collection, like the observers in
        // the other three calls.
        AjyApplication.getService()
                .addInfoComment(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        // Hides the loading indicator that the activity's submit handler showed;
                        // the success branch does the same.
                        view.hideLoading();
                        view.onCommentFailed(code, msg);
                    }

                    @Override
                    protected void onSuccess(FollowEvent data) {
                        view.hideLoading();
                        // The view then bumps its badge and reloads comments from page 1.
                        view.onCommentPosted();
                    }
                });
    }

    /**
     * The FollowEvent body is ignored; success alone makes the view flip its collect icon.
     */
    public void collectContent(String infoId) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("infoId", infoId);
        AjyApplication.getService()
                .collectInfo(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        view.onCollectFailed(code, msg);
                    }

                    @Override
                    protected void onSuccess(FollowEvent data) {
                        view.toggleCollect();
                    }
                });
    }

    public void loadComments(int pageOffset, int action, String infoId) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // The id goes under "id" here, while the other three calls send it as "infoId".
        params.put("id", infoId);
        params.put("page", pageOffset);
        // Page size is fixed at 20; page is the caller's pageOffset, which onCommentPosted resets
        // to 1.
        params.put("size", 20);
        params.put("action", action);
        AjyApplication.getService()
                .getInfoComments(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<Comment>>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        view.onCommentsLoadFailed(code, msg);
                    }

                    @Override
                    protected void onSuccess(ListResponse<Comment> data) {
                        // Forwards only the list; the other fields of ListResponse are dropped.
                        view.showComments(data.getData());
                    }
                });
    }

    public void loadDetail(String infoId) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("infoId", infoId);
        AjyApplication.getService()
                .getInfoDetails(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<DataResponse<ContentDetail>>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        view.onDetailFailed(code, msg);
                    }

                    @Override
                    protected void onSuccess(DataResponse<ContentDetail> data) {
                        // Unwraps the DataResponse and passes the ContentDetail to showDetail,
                        // which also hides the loading indicator.
                        view.showDetail(data.getData());
                    }
                });
    }
}
