/*
 * Callbacks through which TaskProcessPresenter reports the outcome of image upload, task
 * submission and video upload, each as a success or as an error with a code and message.
 */
package com.lorromex.aijiyuan._activity._center._details._process;

import com.lorromex.aijiyuan._activity._community._content._publish.PublishMedia;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
                                                                      interface TaskProcessView extends BaseView {

  void onUploadSuccess(List<String> list);

  void onUploadError(int code, String msg);

  void onSubmitSuccess();

  void onSubmitError(int code, String msg);

  void showPublishItem(PublishMedia item);

  void onListError(int code, String msg);
}
