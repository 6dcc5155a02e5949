/*
 * Fetches one page of goods from the application's service and passes the result or the error code
 * and message to the attached GoodsListView. The subscription is registered with the base
 * presenter's disposables, so it can be disposed together with the presenter's other requests.
 */
package com.lorromex.aijiyuan._fragment._goods;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.http.model.BaseResponse;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
class GoodsListPresenter extends BasePresenter<GoodsListView> {

  public void requestGoodsList(int page) {
    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
    map.put("page", page);
    // Fixed page size of 20; the page number comes from the fragment's pageOffset, starting at 1.
    map.put("size", 20);
    AjyApplication.getService().getGoodsList(map)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(new BaseObserver<BaseResponse<GoodsListData>>(disposables) {
              @Override
              protected void onError(int code, String message) {
                view.showError(code, message);
              }

              @Override
              protected void onSuccess(BaseResponse<GoodsListData> objectBaseResponse) {
                view.showGoodsList(objectBaseResponse.getData());
              }
            });
  }
}
