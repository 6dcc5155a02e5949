/*
 * Fetches one page of shop goods and reports the result to the attached ShopView. Each request
 * builds its query map, switches threads with RxSchedulers, and sends the data to showShopInfo or
 * the error code and message to showError.
 */
package com.lorromex.aijiyuan._activity._shop;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.model.BaseResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class ShopPresenter extends BasePresenter<ShopView> {
    public void requestGoods(int pageNum, String title) {
        // The map keeps insertion order, so the parameters go out as pageNum, goodsTitle,
        // pageSize; the page size is fixed at 20.
        LinkedHashMap<String, Object> objectLinkedHashMap = new LinkedHashMap<>();
        objectLinkedHashMap.put("pageNum", pageNum);
        objectLinkedHashMap.put("goodsTitle", title);
        objectLinkedHashMap.put("pageSize", 20);
        AjyApplication.getService().getShopGoods(objectLinkedHashMap)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse<ShopInfo>>(disposables) {
                    @Override
                    protected void onError(int code, String message) {
                        view.showError(code, message);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<ShopInfo> response) {
                        view.showShopInfo(response.getData());
                    }
                });
    }
}
