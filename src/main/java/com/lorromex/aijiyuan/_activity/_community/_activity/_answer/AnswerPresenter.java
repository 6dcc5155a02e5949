/*
 * Sends the answer screen's two network requests and hands the outcome to the attached AnswerView.
 * Each method builds a LinkedHashMap of request parameters, calls the application's service,
 * routes the work through RxSchedulers.applySchedulers, and subscribes with a BaseObserver
 * registered in the presenter's disposables. Success and failure each map to one view callback, so
 * a view has to be attached by the time a response arrives.
 */
package com.lorromex.aijiyuan._activity._community._activity._answer;

import com.lorromex.aijiyuan.AjyApplication;
import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.model.BaseResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.json.JsonUtils;
import com.veldazo.library.util.Logger2;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
class AnswerPresenter extends BasePresenter<AnswerView> {

    /**
     * 加载数据
     */
    public void loadActivity(String id) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("activityId", id);
        AjyApplication.getService().getAnswerActivity(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse<AnswerActivityInfo>>(disposables) {

                    @Override
                    protected void onSuccess(BaseResponse<AnswerActivityInfo> result) {
                        // Only the response's data payload is passed on; the wrapper is dropped.
                        view.showActivity(result.getData());
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        view.showLoadError(code, msg);
                    }
                });
    }

    public void submitAnswer(String result, String activityId, int time, int count, int rightNum) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // Gson serializes the String as a JSON string literal, so a result of [1,2] is sent here
        // as the quoted and escaped "[1,2]", alongside the raw value under answer.
        params.put("answertest", new Gson().toJson(result));
        params.put("answer", result);
        params.put("activityId", activityId);
        params.put("useTime", time);
        params.put("totalNum", count);
        params.put("rightNum", rightNum);
        // The log lists the parameters in the order they were put, which LinkedHashMap preserves.
        Logger2.logDebug(JsonUtils.toJson(params));
        AjyApplication.getService().submitAnswer(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onSuccess(FollowEvent result) {
                        view.showSubmitSuccess(result);
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        view.showSubmitError(code, msg);
                    }
                });
    }
}
