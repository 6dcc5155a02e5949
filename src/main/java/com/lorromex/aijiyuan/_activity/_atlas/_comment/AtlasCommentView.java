/*
 * Callbacks the presenter uses to report results to the comment screen: a loaded page, a list load
 * failure, a successful post and a failed post.
 */
package com.lorromex.aijiyuan._activity._atlas._comment;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;
import com.veldazo.library.http.bean.FollowEvent;

import java.util.List;

@ModuleAnnotation("APP")
public interface AtlasCommentView extends BaseView {
    void showCommentError(int type, String message);
    void showComments(List<AtlasComment> atlasCommentList);
    void showListError(int type, String message);

    void onCommentAdded(FollowEvent followEvent, int position);
}
