/*
 * Callbacks the presenter uses to report each request's outcome to the screen; each failure method
 * receives the server code and message.
 */
package com.lorromex.aijiyuan._activity._community._content._details;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
interface ContentDetailsView extends BaseView {
    void showDetail(ContentDetail data);
    void onDetailFailed(int code, String msg);

    void onCommentsLoadFailed(int code, String msg);

    void onCollectFailed(int code, String msg);

    void showComments(List<Comment> data);

    void onCommentFailed(int code, String msg);

    void onCommentPosted();

    void toggleCollect();
}
