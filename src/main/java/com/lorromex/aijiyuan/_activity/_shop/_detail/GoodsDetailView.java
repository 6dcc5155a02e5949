/*
 * Callbacks that GoodsDetailPresenter drives: one to show a loaded item, and one after a
 * successful exchange check.
 */
package com.lorromex.aijiyuan._activity._shop._detail;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation("APP")
public interface GoodsDetailView extends BaseView {

    void showGoodsDetail(GoodsDetail goodsBean);

    void onConvertSuccess(FollowEvent followEvent);
}
