/*
 * Item detail requests for the detail screen. loadGoodsDetail sends goodsId and passes the
 * returned item to showGoodsDetail. convertGoods sends goodsId and the chosen quantity to the
 * check call, hides the view's loading on either outcome, and on success calls onConvertSuccess,
 * which the activity uses to open ConvertActivity. Failures on both paths show the server message
 * through showError. Requests are composed with RxSchedulers.applySchedulers(), and observers get
 * the presenter's disposables.
 */
package com.lorromex.aijiyuan._activity._shop._detail;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;
import com.veldazo.library.base.BasePresenter;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class GoodsDetailPresenter extends BasePresenter<GoodsDetailView> {

    public void convertGoods(String goodsId, int num) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("goodsId", goodsId);
        // num is sent as an int, unlike the string quantity that ConvertPresenter.submitOrder
        // sends.
        map.put("num", num);
        AjyApplication.getService().checkConvert(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        view.hideLoading();
                        showError(msg);
                    }

                    @Override
                    protected void onSuccess(FollowEvent data) {
                        view.hideLoading();
                        view.onConvertSuccess(data);
                    }
                });
    }

    public void loadGoodsDetail(String goodsId) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("goodsId", goodsId);
        AjyApplication.getService().getGoodsDetail(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<DataResponse<GoodsDetail>>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        // No loading is hidden here, since the activity shows none before loading.
                        showError(msg);
                    }

                    @Override
                    protected void onSuccess(DataResponse<GoodsDetail> data) {
                        view.showGoodsDetail(data.getData());
                    }
                });
    }
}
