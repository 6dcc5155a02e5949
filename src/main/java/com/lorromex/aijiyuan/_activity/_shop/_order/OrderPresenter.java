/*
 * Sends the two order requests on behalf of OrderActivity. Each call builds an ordered parameter
 * map, calls the app service, applies the shared schedulers and subscribes with a BaseObserver
 * that holds the presenter's disposables. Results go back to the view through OrderView.
 */
package com.lorromex.aijiyuan._activity._shop._order;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;
import com.veldazo.library.base.BasePresenter;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class OrderPresenter extends BasePresenter<OrderView> {

    public void loadOrders(int pageNum,int pageSize){
        // LinkedHashMap keeps the keys in the order they are put.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("pageNum",pageNum);
        params.put("pageSize",pageSize);
        AjyApplication.getService().getExchangeOrders(params)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(new BaseObserver<ListResponse<OrderBean>>(disposables) {
            @Override
            protected void onFailure(int code, String msg) {
                // A list failure both shows the message and tells the view, so the adapter can
                // show its error state.
                OrderPresenter.this.showError(msg);
                OrderPresenter.this.view.onLoadFailed(code,msg);
            }

            @Override
            protected void onSuccess(ListResponse<OrderBean> data) {
                OrderPresenter.this.view.onOrdersLoaded(data.getData());
            }
        });
    }

    public void writeOff(String orderId,String goodsId,String code,String content){
        LinkedHashMap<String,Object> params=new LinkedHashMap<>();
        // The string form of the order id is sent, together with the goods id, the code and the
        // note from the dialog.
        params.put("orderId",orderId);
        params.put("goodsId",goodsId);
        params.put("code",code);
        params.put("content",content);
        AjyApplication.getService().writeOffOrder(params).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<FollowEvent>(disposables) {
            @Override
            protected void onFailure(int code, String msg) {
                // A write-off failure only shows the message; the dialog stays open because only
                // success dismisses it.
                OrderPresenter.this.showError(msg);
            }

            @Override
            protected void onSuccess(FollowEvent event) {
                OrderPresenter.this.view.onWriteOffSuccess(event);
            }
        });
    }
}
