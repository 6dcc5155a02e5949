/*
 * Asks the server for the latest version info and passes it to the view only when its versionCode
 * is above a fixed threshold. The request goes through the application's shared service and the
 * common RxSchedulers transformer. The subscription is handed the presenter's disposables through
 * BaseObserver.
 */
package com.lorromex.aijiyuan._activity._main;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.json.JsonUtils;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;
import com.veldazo.library.util.Logger2;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
class VersionPresenter extends BasePresenter<VersionView> {
    public void checkVersion() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The request carries a single parameter, which names the platform.
        map.put("type", "android");
        AjyApplication.getService().getVersionInfo(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<DataResponse<VersionBean>>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        // On failure the server message goes to showError, and no update prompt
                        // appears.
                        showError(msg);
                    }

                    @Override
                    protected void onSuccess(DataResponse<VersionBean> t) {
                        // The whole response is logged as JSON before the check runs, so it is
                        // recorded even when no prompt follows.
                        Logger2.log("versionBean", JsonUtils.toJson(t));
                        // Offer the update only when the server has a newer version code than this build
                        if (t.getData().getVersionCode() > 72) {
                            view.showUpdate(t.getData());
                        }
                    }
                });
    }
}
