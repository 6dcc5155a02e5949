/*
 * Requests behind the exchange screen: each method packs its parameters into an insertion-ordered
 * map, sends one service call, composes it with RxSchedulers.applySchedulers() and subscribes a
 * BaseObserver built with the presenter's disposables. Results go straight to the ConvertView: the
 * address list goes to showAddresses, the item goes to showGoodsDetail, and a submitted order goes
 * to onConvertSuccess. Any failure message goes to showError. Only submitOrder hides a loading
 * indicator, and it does so on both outcomes, so a caller that shows one before calling it gets it
 * cleared either way.
 */
package com.lorromex.aijiyuan._activity._shop._convert;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._shop._address._list.AddressInfo;
import com.lorromex.aijiyuan._activity._shop._detail.GoodsDetail;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;
import com.veldazo.library.base.BasePresenter;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class ConvertPresenter extends BasePresenter<ConvertView> {

    /**
     * goodsPrice is the only int parameter. The rest are sent as the strings given, with no
     * checks, so null or empty values reach the request unchanged.
     */
    public void submitOrder(String goodsId, String goodsNum, int goodsPrice, String addressId, String goodsType) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("goodsId", goodsId);
        map.put("goodsNum", goodsNum);
        map.put("goodsPrice", goodsPrice);
        map.put("addressId", addressId);
        map.put("goodsType", goodsType);
        AjyApplication.getService().submitConvert(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        hideLoading();
                        showError(msg);
                    }

                    @Override
                    protected void onSuccess(FollowEvent data) {
                        hideLoading();
                        view.onConvertSuccess(data);
                    }
                });
    }

    public void loadAddresses() {
        // An empty map is sent, so this request carries no parameters.
        AjyApplication.getService().getAddressList(new LinkedHashMap<>())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<AddressInfo>>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        showError(msg);
                    }

                    @Override
                    protected void onSuccess(ListResponse<AddressInfo> data) {
                        // This path neither shows nor hides loading, and the list inside the
                        // response goes to the view as returned, null included.
                        view.showAddresses(data.getData());
                    }
                });
    }

    public void loadGoodsDetail(String goodsId) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // This is the same request as GoodsDetailPresenter.loadGoodsDetail, with goodsId as its
        // only parameter.
        map.put("goodsId", goodsId);
        AjyApplication.getService().getGoodsDetail(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<DataResponse<GoodsDetail>>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        showError(msg);
                    }

                    @Override
                    protected void onSuccess(DataResponse<GoodsDetail> data) {
                        view.showGoodsDetail(data.getData());
                    }
                });
    }
}
