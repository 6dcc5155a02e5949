/*
 * Loads one page of the satisfaction ranking and passes it to the attached SatisfactionView.
 * requestList sends the page number with a fixed size of 20. A successful response goes to
 * showList and a failure goes to showError.
 */
package com.lorromex.aijiyuan._activity._politics._department._rank;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._politics._select.DepartmentInfo;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

/**
 * 满意度排行
 */
@ModuleAnnotation("APP")
public class SatisfactionPresenter extends BasePresenter<SatisfactionView> {

    public void requestList(int page) {
        // LinkedHashMap keeps page before size in insertion order.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("page", page);
        params.put("size", 20);
        AjyApplication.getService().getSatisfactionRank(params)
                .compose(RxSchedulers.transform())
                .subscribe(new BaseObserver<ListResponse<DepartmentInfo>>(disposables) {
                    @Override
                    protected void onFailure(int errorCode, String msg) {
                        // The message is first reported through the presenter's own showError,
                        // then the view shows the error in its list.
                        showError(msg);
                        view.showError(errorCode, msg);
                    }

                    @Override
                    protected void onSuccess(ListResponse<DepartmentInfo> result) {
                        // Only the data list of the response reaches the view.
                        view.showList(result.getData());
                    }
                });
    }

}
