/*
 * Fetches one page of TV channels and forwards the result to TVLiveView. The request is built as
 * an ordered parameter map, composed with io2main so the answer arrives on the main thread, and
 * observed by a BaseObserver that is given the presenter's disposables.
 */
package com.lorromex.aijiyuan._activity._live._tv;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class TVLivePresenter extends BasePresenter<TVLiveView> {
    /**
     * Loads one page of channels from url; type is sent only when it is not null.
     */
    public void loadList(String url, int page, int size, String type) {
        // LinkedHashMap keeps insertion order, so the parameters go out as page, size, then type.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("page", page);
        map.put("size", size);
        // Example: page 1, size 10 and a null type send two entries; a non-null type adds a third.
        if (type != null) {
            map.put("type", type);
        }
        AjyApplication.getService().getTvLiveList(url, map)
                .compose(RxSchedulers.io2main())
                .subscribe(new BaseObserver<ListResponse<TVLive>>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        view.showError(code, msg);
                    }

                    @Override
                    protected void onSuccess(ListResponse<TVLive> result) {
                        // Only the data list of the answer reaches the view.
                        view.showList(result.getData());
                    }
                });
    }
}
