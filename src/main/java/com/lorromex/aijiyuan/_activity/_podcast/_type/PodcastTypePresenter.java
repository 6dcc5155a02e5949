/*
 * Requests the podcast list for one type id and passes the outcome to the view. On success it
 * hands over the response data. On failure it reports the error both through the base presenter
 * and through the view.
 */
package com.lorromex.aijiyuan._activity._podcast._type;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.model.BaseResponse;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class PodcastTypePresenter extends BasePresenter<PodcastTypeView> {
    public void loadPodcastType(String typeId) {
        // The request carries a single parameter, the type id, under the key "typeId".
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("typeId", typeId);
        AjyApplication.getService().getPodcastTypeList(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse<PodcastTypeResult>>(disposables) {
                    @Override
                    protected void onFailure(int errorCode, String errorMessage) {
                        // A failure is reported two ways: through the base presenter's showError
                        // and through the view, which shows it on the adapter.
                        showError(errorMessage);
                        view.showError(errorCode, errorMessage);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<PodcastTypeResult> result) {
                        // The data object is passed as received; the activity reads its list
                        // directly.
                        view.showList(result.getData());
                    }
                });
    }
}
