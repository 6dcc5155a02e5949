/*
 * Callback contract that PublishPresenter reports to: a success method and an error method for
 * each of the content-type load, the publish, the image upload and the video upload.
 */
package com.lorromex.aijiyuan._activity._community._content._publish;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
interface PublishView extends BaseView {

    void showTypesError(int code, String msg);

    void showTypes(List<ContentType> types);

    void onPublishSuccess();

    void onPublishError(int code, String msg);

    void onDetailError(int code, String msg);

    void onUploadSuccess(List<String> data);

    void showDetail(PublishMedia media);

    void onUploadError(int code, String msg);

}
