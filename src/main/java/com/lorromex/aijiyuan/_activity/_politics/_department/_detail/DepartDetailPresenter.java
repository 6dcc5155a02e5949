/*
 * Each method builds a LinkedHashMap of parameters, sends it through the app's service composed
 * with RxSchedulers.create(), and hands the answer to one PoliticsDepartView callback. Each
 * observer is given the presenter's disposables. None of the three requests reads state left by
 * another, so they may be called in any order.
 */
package com.lorromex.aijiyuan._activity._politics._department._detail;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.model.BaseResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

/**
 * Loads one politics question with its reply, submits a satisfaction score and likes or stamps
 * it. Every failure goes to the view's onError.
 */
@ModuleAnnotation("APP")
public class DepartDetailPresenter extends BasePresenter<PoliticsDepartView> {
    public void loadDetail(String depId) {
        LinkedHashMap<String, Object> object = new LinkedHashMap<>();
        // The key is proliticsId as written, here and in submitScore; praise sends its id under id
        // instead.
        object.put("proliticsId", depId);
        AjyApplication.getService().getPoliticsDetail(object).compose(RxSchedulers.create())
                .subscribe(new BaseObserver<DataResponse<PoliticsDepartDetail>>(disposables) {
                    @Override
                    protected void onFailure(int errorCode, String msg) {
                        // loadDetail, submitScore and praise all report failures through this one
                        // callback, so it does not tell the screen which request failed.
                        view.onError(errorCode, msg);
                    }

                    @Override
                    protected void onSuccess(DataResponse<PoliticsDepartDetail> result) {
                        view.showDetail(result.getData());
                    }
                });
    }

    public void submitScore(String politicsId, int score) {
        LinkedHashMap<String, Object> object = new LinkedHashMap<>();
        object.put("proliticsId", politicsId);
        // The score is sent as given; no range is checked here.
        object.put("score", score);
        AjyApplication.getService().submitPoliticsScore(object).compose(RxSchedulers.create())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int errorCode, String msg) {
                        view.onError(errorCode, msg);
                    }

                    @Override
                    protected void onSuccess(FollowEvent result) {
                        view.onScoreSubmitted(result);
                    }
                });
    }

    /**
     * type and action are sent exactly as the caller gives them.
     */
    public void praise(String politicsId, int type, int action) {
        LinkedHashMap<String, Object> object = new LinkedHashMap<>();
        object.put("id", politicsId);
        object.put("type", type);// 1 点赞 2 踩
        object.put("action", action);
        AjyApplication.getService().politicsAction(object).compose(RxSchedulers.create())
                .subscribe(new BaseObserver<BaseResponse>(disposables) {
                    @Override
                    protected void onFailure(int errorCode, String msg) {
                        view.onError(errorCode, msg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse result) {
                        // The answer body is not read. Only type is passed back, so the screen
                        // learns which of the two was done but not the action.
                        view.onPraiseSuccess(type);
                    }
                });
    }
}
