/*
 * Requests one page of twenty tasks for an action and location, then passes either the list or the
 * error code and message to the CenterView.
 */
package com.lorromex.aijiyuan._activity._center._fragment;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
class CenterPresenter extends BasePresenter<CenterView> {

  public void loadTaskList(int page, int action, double longitude, double latitude) {
    // A LinkedHashMap keeps the request parameters in insertion order.
    LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
    hashMap.put("page", page);
    // The page size is fixed at 20 whatever the caller's page number.
    hashMap.put("size", 20);
    hashMap.put("action", action);
    hashMap.put("longitude", longitude);
    hashMap.put("latitude", latitude);
    AjyApplication.getService().getCenterTaskList(hashMap)
            .compose(RxSchedulers.ioToMain())
            .subscribe(
            new BaseObserver<ListResponse<CenterTask>>(disposables) {
              @Override
              protected void onFailure(int code, String msg) {
                view.onLoadError(code,msg);
              }

              @Override
              protected void onSuccess(ListResponse<CenterTask> data) {
                view.showTaskList(data.getData());
              }
            });
  }
}
