package com.lorromex.aijiyuan._activity._video._record;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

/**
 * 发布短视频
 */
@ModuleAnnotation("APP")
public interface VideoRecordView extends BaseView {
  /**
   * 发布成功
   */
  void onUploadSuccess();

  /**
   * 发布失败
   */
  void onUploadError(int errorCode, String msg);
}
