/*
 * Callbacks the exchange presenter drives: the address list, the item detail and the result of a
 * submitted order, on top of BaseView's shared methods.
 */
package com.lorromex.aijiyuan._activity._shop._convert;

import com.lorromex.aijiyuan._activity._shop._address._list.AddressInfo;
import com.lorromex.aijiyuan._activity._shop._detail.GoodsDetail;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
public interface ConvertView extends BaseView {

    void showAddresses(List<AddressInfo> addresses);

    void showGoodsDetail(GoodsDetail goodsDetail);

    void onConvertSuccess(FollowEvent followEvent);
}
