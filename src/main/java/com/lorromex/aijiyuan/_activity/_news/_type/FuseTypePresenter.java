/*
 * Requests the news types for a page id and passes either the list or a failure to FuseTypeView.
 * The request is scheduled with RxSchedulers.transformer() and tracked in the presenter's
 * disposables.
 */
package com.lorromex.aijiyuan._activity._news._type;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
class FuseTypePresenter extends BasePresenter<FuseTypeView> {

    public void loadTypes(String pageId) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The fragment's pageId is sent as the only request parameter.
        map.put("pageId", pageId);
        AjyApplication.getService().getPageTypes(map)
                .compose(RxSchedulers.transformer())
                .subscribe(new BaseObserver<ListResponse<NewsType>>(disposables) {
                    @Override
                    protected void onSuccess(ListResponse<NewsType> result) {
                        view.showTypes(result.getData());
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        // The failure code and message are dropped; the view only shows its error
                        // view.
                        view.showError();
                    }
                });
    }
}
