/*
 * Callbacks the publish presenter invokes on its view: the uploaded image URLs, the media returned
 * by a video upload, and the success or failure of each request with the server's code and
 * message.
 */
package com.lorromex.aijiyuan._activity._center._publish;

import com.lorromex.aijiyuan._activity._community._content._publish.PublishMedia;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
interface PublishCenterView extends BaseView {
    void showUploadedImages(List<String> urlList);

    void onPublishSucceeded();

    void onPublishFailed(int code, String message);

    void onImageUploadFailed(int code, String message);

    void showCommunityContent(PublishMedia publishMedia);

    void onCommunityLoadFailed(int code, String message);
}
