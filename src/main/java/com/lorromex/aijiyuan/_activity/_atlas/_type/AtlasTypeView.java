package com.lorromex.aijiyuan._activity._atlas._type;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

/**
 * <p>描述：图集界面View<p>
 */
@ModuleAnnotation("APP")
interface AtlasTypeView extends BaseView {
  /**
   * 描述：显示图集信息
   */
  void showAtlasList(List<AtlasItem> list);

  /**
   * 描述：显示错误信息
   */
  void showError(int code, String errorMsg);
}
