/*
 * Requests one page of celebrities of a type, twenty per page, and passes the list, or the failure
 * code and message, to CelebrityTypeView. The observer is added to the shared disposables.
 */
package com.lorromex.aijiyuan._activity._celebrity._type;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;
import java.util.Map;

@ModuleAnnotation("APP")
class CelebrityTypePresenter extends BasePresenter<CelebrityTypeView> {

    public void loadCelebrities(int pageOffset, String typeId) {
        Map<String, Object> params = new LinkedHashMap<>();
        // page carries the caller's pageOffset as given; nothing here adjusts it.
        params.put("page", pageOffset);
        // The page size is fixed at 20 and cannot be set by the caller.
        params.put("size", 20);
        params.put("typeId", typeId);
        AjyApplication.getService().getCelebrityList(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<Celebrity>>(disposables) {
                    @Override
                    protected void onSuccess(ListResponse<Celebrity> data) {
                        // Only the list payload reaches the view.
                        view.showCelebrities(data.getData());
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        // Both the code and the message are passed on, so the fragment can hand
                        // them to its adapter error display.
                        view.showLoadError(code, msg);
                    }
                });
    }
}
