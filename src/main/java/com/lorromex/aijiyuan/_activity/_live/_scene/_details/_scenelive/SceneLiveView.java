/*
 * Callbacks that SceneLivePresenter uses to deliver the feed items or a load error to
 * SceneLiveFragment.
 */
package com.lorromex.aijiyuan._activity._live._scene._details._scenelive;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
interface SceneLiveView extends BaseView {
  void showLiveItems(List<SceneLiveItem> sceneLiveItems);

  void onLoadError(int code, String msg);
}
