/*
 * Fetches one page of ask-bar items from the app's network service and reports the result to the
 * attached AskBarView. The request runs on the schedulers from RxSchedulers, and the observer is
 * handed the presenter's disposables.
 */
package com.lorromex.aijiyuan._activity._community._askbar;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class AskBarPresenter extends BasePresenter<AskBarView> {

    public void loadList(int page) {
        // The LinkedHashMap keeps page before size in the request parameters. The size is fixed at
        // 20.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("page", page);
        map.put("size", 20);
        AjyApplication.getService().getAskBarList(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<AskBarItem>>(disposables) {

                    @Override
                    protected void onFailure(int code, String msg) {
                        view.showError(code, msg);
                    }

                    @Override
                    protected void onSuccess(ListResponse<AskBarItem> askBarItemDTO) {
                        view.showList(askBarItemDTO.getData());
                    }
                });
    }

}
