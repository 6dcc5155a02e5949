/*
 * Callbacks the presenter uses to hand list and submission results back to the rating screen,
 * which implements them; errors carry a load mode and message.
 */
package com.lorromex.aijiyuan._activity._center._details._comment;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
interface TaskCommentView extends BaseView {
    void onListError(int loadMode, String errorMsg);

    void onSubmitError(int loadMode, String errorMsg);

    void onSubmitSuccess();

    void onListLoaded(List<CommentItem> commentItemList);
}
