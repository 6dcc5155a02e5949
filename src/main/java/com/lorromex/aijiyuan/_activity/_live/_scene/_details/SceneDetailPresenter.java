/*
 * Fetches one scene's detail and sends the result back to the activity through SceneDetailView.
 * loadDetail builds the request parameters and sends them through the application's service. It
 * applies RxSchedulers.transformer() and subscribes with a BaseObserver built on the presenter's
 * disposables, so the request is held alongside the presenter's other subscriptions.
 */
package com.lorromex.aijiyuan._activity._live._scene._details;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.model.BaseResponse;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class SceneDetailPresenter extends BasePresenter<SceneDetailView> {

    public void loadDetail(String liveId) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("liveId", liveId);
        // flag is always sent as 1 next to the liveId, and the LinkedHashMap keeps the parameters
        // in insertion order.
        map.put("flag", 1);
        AjyApplication.getService().getSceneDetail(map)
                .compose(RxSchedulers.transformer())
                .subscribe(new BaseObserver<BaseResponse<SceneDetailInfo>>(disposables) {
                    @Override
                    protected void onFailure(int code, String error) {
                        view.showError(code, error);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<SceneDetailInfo> response) {
                        view.showDetailInfo(response.getData());
                    }
                });
    }
}
