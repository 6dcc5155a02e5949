/*
 * Requests one page of scene data from the app's service and delivers it to the attached view. The
 * call runs on the schedulers from RxSchedulers, and its subscription is kept in the presenter's
 * disposables. On success the whole SceneData, holding both live and playback lists, goes to
 * showVisuals; on failure the code and message go to showError.
 */
package com.lorromex.aijiyuan._activity._live._scene;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class ScenePresenter extends BasePresenter<SceneView> {

  public void loadPlayback(int page) {
    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
    map.put("pageNum", page);
    // The page size is fixed at 20, and only pageNum changes between requests.
    map.put("pageSize", 20);

    AjyApplication.getService().getSceneData(map)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(new BaseObserver<DataResponse<SceneData>>(disposables){

          @Override
          protected void onError(int errorCode, String msg) {
            view.showError(errorCode, msg);
          }

          @Override
          protected void onSuccess(DataResponse<SceneData> result) {
              view.showVisuals(result.getData());
          }
        });
  }
}
