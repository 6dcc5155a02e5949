/*
 * Callbacks through which GoodsListPresenter hands a loaded page or a failure to
 * GoodsListFragment.
 */
package com.lorromex.aijiyuan._fragment._goods;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation("APP")
interface GoodsListView extends BaseView {
  void showGoodsList(GoodsListData goodsListData);

  void showError(int code, String message);
}
