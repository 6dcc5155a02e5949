/*
 * The two callbacks ShopPresenter uses to return a goods page or an error.
 */
package com.lorromex.aijiyuan._activity._shop;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation("APP")
interface ShopView extends BaseView {
    void showShopInfo(ShopInfo shopInfo);

    void showError(int code, String message);
}
