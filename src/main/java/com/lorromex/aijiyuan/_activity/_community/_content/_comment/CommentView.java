/*
 * Package-private callbacks driven by ContentComChildPresenter: addComment ends in onCommentAdded
 * or showCommentError, and loadComments ends in showComments or showListError.
 */
package com.lorromex.aijiyuan._activity._community._content._comment;

import com.lorromex.aijiyuan._activity._community._content._details.Comment;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
interface CommentView extends BaseView {
    void showCommentError(int code, String msg);

    void onCommentAdded();

    void showComments(List<Comment> list);

    void showListError(int code, String msg);
}
