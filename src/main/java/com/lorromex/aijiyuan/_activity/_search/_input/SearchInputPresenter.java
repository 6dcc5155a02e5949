/*
 * Fetches hot search keywords and search categories from the app's network service and passes each
 * result or failure to the attached SearchInputView. Both requests send an empty parameter map and
 * go through the shared scheduler transform. Each registers its observer with disposables so the
 * base presenter can track the subscription. Success hands response.getData() straight to the
 * view, and failures drop the error code and message.
 */
package com.lorromex.aijiyuan._activity._search._input;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
class SearchInputPresenter extends BasePresenter<SearchInputView> {

    public void loadHotKeywords() {
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        AjyApplication.getService().getHotSearchWords(param)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<String>>(disposables) {
                    @Override
                    protected void onError(int code, String msg) {
                        // The activity reacts by re-applying its current mode, which hides the hot
                        // section if no keywords are loaded.
                        view.onHotKeywordsFailed();
                    }

                    @Override
                    protected void onSuccess(ListResponse<String> response) {
                        view.showHotKeywords(response.getData());
                    }
                });
    }

    public void loadCategories() {
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        AjyApplication.getService().getSearchTypes(param)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<SearchCategory>>(disposables) {
                    @Override
                    protected void onError(int code, String msg) {
                        view.onCategoriesFailed();
                    }

                    @Override
                    protected void onSuccess(ListResponse<SearchCategory> response) {
                        // The activity ignores an empty list, keeping any earlier tabs and pages.
                        view.showCategories(response.getData());
                    }
                });
    }
}
