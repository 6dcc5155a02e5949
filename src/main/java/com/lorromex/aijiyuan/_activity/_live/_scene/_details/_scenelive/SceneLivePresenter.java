package com.lorromex.aijiyuan._activity._live._scene._details._scenelive;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.net.bean.BaseListResponse;
import com.veldazo.library.net.observer.BaseObserver;
import com.veldazo.library.net.rx.RxTransformer;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class SceneLivePresenter extends BasePresenter<SceneLiveView> {
  /**
   * Requests a single page of up to 1000 items; no further pages are requested.
   */
  public void loadItems(int pageIndex, String liveId) {
    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
    params.put("page", pageIndex);
    params.put("size", 1000);
    params.put("liveId", liveId);
    AjyApplication.getService()
        .getSceneLiveList(params)
        .compose(RxTransformer.create())
        .subscribe(new BaseObserver<BaseListResponse<SceneLiveItem>>(disposables) {
          @Override protected void onFailure(int code, String msg) {
            view.onLoadError(code, msg);
          }

          @Override protected void onSuccess(BaseListResponse<SceneLiveItem> sceneLiveItems) {
            view.showLiveItems(sceneLiveItems.getData());
          }
        });
  }
}
