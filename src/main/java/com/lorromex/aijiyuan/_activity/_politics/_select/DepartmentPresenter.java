/*
 * Loads one page of the department list for SelectDepartmentActivity and forwards the outcome to
 * the attached DepartmentView. Each request sends the page and a fixed size of 20. On success,
 * showList receives the response data; on failure, the presenter's own showError runs first and
 * then the view's showError.
 */
package com.lorromex.aijiyuan._activity._politics._select;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

/**
 * 选择部门
 */
@ModuleAnnotation("APP")
class DepartmentPresenter extends BasePresenter<DepartmentView> {

    public void requestList(int page) {
        LinkedHashMap<String , Object> params = new LinkedHashMap<>();
        params.put("page", page);
        params.put("size", 20);
        // Uses the same request pattern as the satisfaction ranking, but calls the department list
        // endpoint.
        AjyApplication.getService().getDepartmentList(params)
                .compose(RxSchedulers.transform())
                .subscribe(new BaseObserver<ListResponse<DepartmentInfo>>(disposables) {
                    @Override
                    protected void onFailure(int errorCode, String msg) {
                        showError(msg);
                        view.showError(errorCode, msg);
                    }

                    @Override
                    protected void onSuccess(ListResponse<DepartmentInfo> result) {
                        view.showList(result.getData());
                    }
                });
    }
}
