/*
 * Loads the convenience data with one request and passes the result to the view: getData() of the
 * response to showData on success, the code and message to showError on failure.
 */
package com.lorromex.aijiyuan._fragment._convenient;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;
import java.util.Map;

@ModuleAnnotation("APP")
public class ConvenientPresenter extends BasePresenter<ConvenientView> {

  public void loadData() {
    // The request is sent with an empty parameter map, so every load returns the full data set.
    Map<String, Object> params = new LinkedHashMap<>();
    AjyApplication.getService().getConvenientData(params)
      .compose(RxSchedulers.applySchedulers())
      .subscribe(new BaseObserver<DataResponse<ConvenientData>>(disposables) {
        @Override
        protected void onFailure(int code, String msg) {
          view.showError(code, msg);
        }

        @Override
        protected void onSuccess(DataResponse<ConvenientData> convenientDataBaseData) {
          view.showData(convenientDataBaseData.getData());
        }
      });
  }
}
