/*
 * Fetches the feed items for one live session and passes them, or the failure, to SceneLiveView
 * through a BaseObserver registered in disposables.
 */
package com.lorromex.aijiyuan._activity._live._scene._details._scenelive;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class SceneLivePresenter extends BasePresenter<SceneLiveView> {
  public void loadItems(int pageIndex, String liveId) {
    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
    params.put("page", pageIndex);
    // A size of 1000 lets one page carry the feed. SceneLiveFragment only ever requests page 1.
    params.put("size", 1000);
    params.put("liveId", liveId);
    AjyApplication.getService()
        .getSceneLiveList(params)
        .compose(RxSchedulers.create())
        .subscribe(new BaseObserver<ListResponse<SceneLiveItem>>(disposables) {
          @Override protected void onFailure(int code, String msg) {
            view.onLoadError(code, msg);
          }

          // The view replaces its feed with this list instead of appending it.
          @Override protected void onSuccess(ListResponse<SceneLiveItem> sceneLiveItems) {
            view.showLiveItems(sceneLiveItems.getData());
          }
        });
  }
}
