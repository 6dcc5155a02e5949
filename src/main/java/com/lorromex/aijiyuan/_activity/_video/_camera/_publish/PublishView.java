/*
 * Callbacks the publish presenter uses to tell the screen whether the video upload succeeded or
 * failed.
 */
package com.lorromex.aijiyuan._activity._video._camera._publish;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

@ModuleAnnotation("APP")
public interface PublishView extends BaseView {
  void onPublishSuccess();

  void onPublishError(int errCode, String errMsg);
}
