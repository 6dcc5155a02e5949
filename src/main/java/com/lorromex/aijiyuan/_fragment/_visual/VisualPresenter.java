/*
 * Requests the list of visual types from the app service with an empty parameter map. It passes
 * the data list to the view's showVisuals on success, or calls showError on failure. The observer
 * is given the presenter's disposables.
 */
package com.lorromex.aijiyuan._fragment._visual;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
class VisualPresenter extends BasePresenter<VisualView> {

    public void loadData() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        AjyApplication.getService().getVisualTypes(params)
                .compose(RxSchedulers.create())
                .subscribe(new BaseObserver<ListResponse<DictItem>>(disposables) {
                    @Override
                    protected void onFailure(int code, String message) {
                        view.showError();
                    }

                    @Override
                    protected void onSuccess(ListResponse<DictItem> dictPage) {
                        view.showVisuals(dictPage.getData());
                    }
                });
    }
}
