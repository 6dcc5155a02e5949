package com.lorromex.aijiyuan._activity._news._comment;

import com.lorromex.aijiyuan._activity._news._details.CommentInfo;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseView;

import java.util.List;

/**
 * Positions passed to removeComment are data indices, not counting the header row; onCommentAdded is
 * called only after a post succeeds.
 */
@ModuleAnnotation("APP")
interface CommentChildView extends BaseView {
    /**
     * 显示评论发送失败
     *
     * @param errorCode 错误码
     * @param message   提示语
     */
    void showError(int errorCode, String message);

    /**
     * 评论发送成功
     */
    void onCommentAdded();

    /**
     * 显示评论数据
     *
     * @param commentInfo 评论列表
     */
    void showComments(List<CommentInfo> commentInfo);

    /**
     * 显示评论列表加载失败
     *
     * @param errorCode 错误码
     * @param message   错误信息
     */
    void showCommentsError(int errorCode, String message);

    /**
     * 删除成功
     *
     * @param position 删除的位置
     */
    void removeComment(int position);
}
