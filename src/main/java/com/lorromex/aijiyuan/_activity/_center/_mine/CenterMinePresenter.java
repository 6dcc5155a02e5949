/*
 * Fetches the user's volunteer-centre info with an empty parameter map and hands the result to the
 * attached CenterMineView. On success it passes the data; on failure it passes the code and
 * message as given. Nothing is cached, so each call starts a new request.
 */
package com.lorromex.aijiyuan._activity._center._mine;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

/**
 * Loads the logged-in user's team and running task for the volunteer centre.
 */
@ModuleAnnotation("APP")
public class CenterMinePresenter extends BasePresenter<CenterMineView> {
    public void loadMineInfo() {
        AjyApplication.getService().getMineInfo(new LinkedHashMap<>())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<DataResponse<MineInfo>>(disposables) {
                    @Override
                    protected void onSuccess(DataResponse<MineInfo> response) {
                        // getData() is passed as is, so a response with null data reaches
                        // showMineInfo as null.
                        view.showMineInfo(response.getData());
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        view.showError(code, msg);
                    }
                });
    }
}
