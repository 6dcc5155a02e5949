/*
 * Fetches the celebrity type list for a page id and hands it to CelebrityView, or calls showError
 * on any failure. The failure code and message are not passed on. The observer joins the shared
 * disposables.
 */
package com.lorromex.aijiyuan._activity._celebrity;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;
import java.util.Map;

@ModuleAnnotation("APP")
class CelebrityPresenter extends BasePresenter<CelebrityView> {

    /**
     * Called from lazyLoad and again from the error-view retry; each call starts a separate
     * request.
     */
    public void loadCelebrityTypes(String pageId) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("pageId", pageId);
        AjyApplication.getService().getCelebrityTypes(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<CelebrityType>>(disposables) {
                    @Override
                    protected void onSuccess(ListResponse<CelebrityType> data) {
                        // The list goes straight to the view, so the fragment receives exactly
                        // what the response carries.
                        view.showCelebrityTypes(data.getData());
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        // Only the view's error state is shown; the code and message go nowhere.
                        view.showError();
                    }
                });
    }
}
