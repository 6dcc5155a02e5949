/*
 * Fetches one page of reporters and passes it to a ReporterView.
 */
package com.lorromex.aijiyuan._activity._community._content._reporter;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._community._content.ReporterInfo;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.net.rx.RxSchedulers;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.base.BasePresenter;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class ReporterPresenter extends BasePresenter<ReporterView> {

    public void loadReporters(int offset) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The caller's offset is sent unchanged as page, and size is fixed at 20. For example,
        // offset 3 requests page 3 with up to 20 reporters. Whether pages count from 0 or 1
        // depends on the pageOffset the caller passes.
        map.put("page", offset);
        map.put("size", 20);
        AjyApplication.getService().getReporters(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<ReporterInfo>>(disposables) {
                    @Override
                    protected void onError(int errorCode, String msg) {
                        view.onListError(errorCode, msg);
                    }

                    @Override
                    protected void onSuccess(ListResponse<ReporterInfo> data) {
                        view.showReporters(data.getData());
                    }
                });
    }

}
