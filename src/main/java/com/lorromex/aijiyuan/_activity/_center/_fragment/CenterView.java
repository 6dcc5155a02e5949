/*
 * Callbacks through which CenterPresenter delivers a loaded page of tasks or a load error.
 */
package com.lorromex.aijiyuan._activity._center._fragment;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
                                      interface CenterView extends BaseView{

  void showTaskList(List<CenterTask> list);

  void onLoadError(int code,String msg);
}
