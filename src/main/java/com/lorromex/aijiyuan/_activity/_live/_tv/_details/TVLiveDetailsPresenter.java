/*
 * Loads one channel's details by id from the application service and hands either the TVLive or
 * the error code and message to the view.
 */
package com.lorromex.aijiyuan._activity._live._tv._details;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._live._tv.TVLive;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.model.BaseResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
class TVLiveDetailsPresenter extends BasePresenter<TVLiveDetailsView> {

    public void loadDetail(String tvId) {
        // The only request parameter is "tvId", as given, even if null.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("tvId", tvId);
        AjyApplication.getService().getTvDetails(map)
                .compose(RxSchedulers.io2main())
                .subscribe(new BaseObserver<BaseResponse<TVLive>>(disposables) {
                    @Override
                    protected void onError(int code, String errorMsg) {
                        // Both callbacks hide loading first, so the indicator from initView always
                        // clears.
                        TVLiveDetailsPresenter.this.hideLoading();
                        TVLiveDetailsPresenter.this.view.showError(code, errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<TVLive> data) {
                        TVLiveDetailsPresenter.this.hideLoading();
                        // Unwraps the response; showData receives whatever getData() returns.
                        TVLiveDetailsPresenter.this.view.showData(data.getData());
                    }
                });
    }
}
