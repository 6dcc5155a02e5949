/*
 * Requests one page of activities from the application service and reports the result to the
 * attached view. Each call sends pageNum and a fixed pageSize of 20, applies the shared schedulers
 * and ties the subscription to the presenter's disposables. On success the response data goes to
 * showActivities, and on failure the code and message go to showError.
 */
package com.lorromex.aijiyuan._activity._community._activity;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.model.BaseResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class ActivityPresenter extends BasePresenter<ActivityView> {

    public void loadActivities(int pageNum) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", 20);
        AjyApplication.getService().getActivityList(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse<ActivityData>>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        view.showError(code, msg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<ActivityData> response) {
                        view.showActivities(response.getData());
                    }
                });
    }
}
