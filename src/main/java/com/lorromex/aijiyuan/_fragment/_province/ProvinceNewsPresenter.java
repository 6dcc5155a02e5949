/*
 * Requests province news through the service from AjyApplication, with RxSchedulers applying the
 * threading. A BaseObserver registered with the presenter's disposables then routes success to
 * showList and failure to showError.
 */
package com.lorromex.aijiyuan._fragment._province;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

/**
 * Loads the province news list and passes the result or the error to the view.
 */
@ModuleAnnotation("APP")
class ProvinceNewsPresenter extends BasePresenter<ProvinceNewsView> {
    public void loadNews() {
        // The map is sent empty, with no filters or page number, so every call makes the same
        // request.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        AjyApplication.getService().getProvinceNews(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<NewsArticle>>(disposables) {
                    @Override
                    protected void onSuccess(ListResponse<NewsArticle> tRefreshDTO) {
                        // Only the list data from the ListResponse reaches the view.
                        view.showList(tRefreshDTO.getData());
                    }

                    @Override
                    protected void onFailure(int errorCode, String msg) {
                        // The error code and message reach the fragment unchanged.
                        view.showError(errorCode, msg);
                    }
                });
    }
}
