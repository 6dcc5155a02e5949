/*
 * Sends task requests for one task id through the application's service and reports each outcome
 * to TaskDetailsView: loading the details, confirming, withdrawing, sending back and claiming.
 * Every request is composed with the RxSchedulers transformer and subscribed with a BaseObserver
 * that receives the presenter's disposables. Success on the four action calls ignores the returned
 * FollowEvent body and only signals the view. None of the methods shows a loading state itself;
 * each calls only hideLoading once the outcome is reported.
 */
package com.lorromex.aijiyuan._activity._center._details;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

/**
 * Each method sends a single "taskId" entry, plus "content" where given, and forwards the outcome
 * to the view. The view callback always runs before hideLoading, so the loading state is still up
 * while the view reacts.
 */
@ModuleAnnotation("APP")
class TaskDetailsPresenter extends BasePresenter<TaskDetailsView> {
    /**
     * Passes the DataResponse payload to onDetailLoaded unchanged.
     */
    public void loadTaskDetail(String taskId) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("taskId", taskId);
        // Passing disposables to BaseObserver ties this subscription to the presenter's shared
        // container.
        AjyApplication.getService().getTaskDetails(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<DataResponse<TaskInfo>>(disposables) {
                    @Override
                    protected void onSuccess(DataResponse<TaskInfo> response) {
                        view.onDetailLoaded(response.getData());
                        hideLoading();
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        // Failures carry the code and message given by BaseObserver, so the view
                        // can tell failure causes apart by code.
                        view.onDetailFail(code, msg);
                        hideLoading();
                    }
                });
    }

    public void confirmTask(String taskId) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("taskId", taskId);
        AjyApplication.getService().confirmTask(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onSuccess(FollowEvent result) {
                        // onConfirmSuccess takes no arguments, so the view gets no data back from
                        // the confirmation.
                        view.onConfirmSuccess();
                        hideLoading();
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        view.onConfirmFail(code, msg);
                        hideLoading();
                    }
                });
    }

    /**
     * Same request shape as sendBackTask; only the endpoint and the callbacks differ.
     */
    public void withdrawTask(String taskId, String content) {
        // The LinkedHashMap keeps insertion order, so the map iterates as taskId then content; a
        // null content is still put as an entry.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("taskId", taskId);
        map.put("content", content);
        AjyApplication.getService().withdrawTask(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onSuccess(FollowEvent result) {
                        // As with the other action calls, the withdraw result body is dropped and
                        // only the success signal reaches the view.
                        view.onWithdrawSuccess();
                        hideLoading();
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        view.onWithdrawFail(code, msg);
                        hideLoading();
                    }
                });
    }

    /**
     * Content is passed through unchecked, so an empty reason is sent as given.
     */
    public void sendBackTask(String taskId, String content) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("taskId", taskId);
        map.put("content", content);
        AjyApplication.getService().sendBackTask(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onSuccess(FollowEvent result) {
                        view.onSendBackSuccess();
                        hideLoading();
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        view.onSendBackFail(code, msg);
                        hideLoading();
                    }
                });
    }

    /**
     * Like confirmTask, claiming sends no content, only the task id.
     */
    public void claimTask(String taskId) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("taskId", taskId);
        AjyApplication.getService().claimTask(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onSuccess(FollowEvent result) {
                        view.onClaimSuccess();
                        hideLoading();
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        view.onClaimFail(code, msg);
                        hideLoading();
                    }
                });
    }
}
