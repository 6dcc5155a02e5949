/*
 * Callbacks that OrderPresenter uses to hand list results, list failures and write-off success
 * back to OrderActivity.
 */
package com.lorromex.aijiyuan._activity._shop._order;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
interface OrderView extends BaseView {
    void onWriteOffSuccess(FollowEvent event);
    void onOrdersLoaded(List<OrderBean> data);
    void onLoadFailed(int code, String msg);
}
