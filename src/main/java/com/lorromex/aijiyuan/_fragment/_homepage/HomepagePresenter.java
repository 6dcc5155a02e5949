/*
 * Runs the home screen's three network calls: categories, the publish-permission check, and the
 * popup. Each call is built from a parameter map, given the shared thread scheduling, and
 * subscribed with an observer tied to the presenter's disposables. Each result is handed to the
 * attached HomepageView. Only a category failure reaches the view's code-aware error path, which
 * shows the retry view; the other failures use the presenter's own showError.
 */
package com.lorromex.aijiyuan._fragment._homepage;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.model.BaseResponse;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;
import java.util.Map;

@ModuleAnnotation("APP")
class HomepagePresenter extends BasePresenter<HomepageView> {
    /**
     * Sends an empty parameter map. The list given to showCategories is copied and filtered by the
     * fragment.
     */
    public void loadCategories() {
        Map<String, Object> params = new LinkedHashMap<>();
        AjyApplication.getService().getHomeCategories(params).compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<HomepagePageInfo>>(disposables) {
            @Override
            protected void onFailure(int code, String errorMsg) {
                view.showError(code, errorMsg);
            }

            @Override
            protected void onSuccess(ListResponse<HomepagePageInfo> result) {
                view.showCategories(result.getData());
            }
        });
    }

    /**
     * The action value 1 is sent as a parameter; the Boolean result decides between opening the
     * publisher and offering verification.
     */
    public void checkPublishPermission() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("action", 1);
        AjyApplication.getService().checkPermission(params).compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse<Boolean>>(disposables) {
            @Override
            protected void onFailure(int code, String errorMsg) {
                showError(errorMsg);
            }

            @Override
            protected void onSuccess(BaseResponse<Boolean> result) {
                view.onPublishChecked(result.getData());
            }
        });
    }

    /**
     * The popup's fields decide separately whether the dialog and the floating icon appear.
     */
    public void loadPopup() {
        Map<String, Object> params = new LinkedHashMap<>();
        AjyApplication.getService().getHomePopup(params).compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse<PopupInfo>>(disposables) {
                    @Override
                    protected void onFailure(int code, String errorMsg) {
                        showError(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<PopupInfo> result) {
                        view.showPopup(result.getData());
                    }
                });
    }
}
