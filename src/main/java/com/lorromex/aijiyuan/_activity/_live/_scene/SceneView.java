/*
 * These are the callbacks the scene presenter uses to deliver loaded scene data or a failed
 * request.
 */
package com.lorromex.aijiyuan._activity._live._scene;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation("APP")
interface SceneView extends BaseView {
  void showVisuals(SceneData datas);
  void showError(int requestTag, String msg);
}
