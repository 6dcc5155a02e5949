/*
 * Fetches the answer result for one activity and delivers it to an AnswerResultView. loadResult
 * puts the id in a parameter map and calls the app service. It then moves the work onto
 * RxSchedulers.ioMain and routes the outcome to either showResult or showError.
 */
package com.lorromex.aijiyuan._activity._community._activity._answer._result;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation(value = "APP")
class AnswerResultPresenter extends BasePresenter<AnswerResultView> {
    /**
     * The key "activityId" is the request parameter name. Passing disposables to BaseObserver adds
     * this subscription to the presenter's shared disposable set.
     */
    public void loadResult(String activityId) {
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        param.put("activityId", activityId);
        AjyApplication.getService().getAnswerResult(param)
                .compose(RxSchedulers.ioMain())
                .subscribe(new BaseObserver<DataResponse<AnswerResult>>(disposables) {
                    @Override
                    protected void onFail(int errorCode, String error) {
                        view.showError(errorCode, error);
                    }

                    @Override
                    protected void onSuccess(DataResponse<AnswerResult> answerResultCBaseBean) {
                        // Only the data payload reaches the view; the response wrapper stops here.
                        view.showResult(answerResultCBaseBean.getData());
                    }
                });
    }
}
