/*
 * Callbacks that the article-detail screen implements: show the article and its comment list,
 * report results and errors as a code plus message, and flip the praise, follow and collect
 * states.
 */
package com.lorromex.aijiyuan._activity._news._details;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.base.BaseView;

import java.util.List;

@ModuleAnnotation("APP")
public interface NewsDetailsView extends BaseView {

    void onCommentAdded();

    void togglePraise();

    void showArticle(ArticleDetail article);

    void showComments(List<CommentInfo> comments);

    /**
     * Takes the index of the comment to drop from the shown list.
     */
    void removeComment(int position);

    void showCollectResult(int code, String message);

    void showLikeResult(int code, String message);

    void showCommentsError(int code, String message);

    void toggleFollow(FollowEvent event);

    void showCommentError(int code, String message);

    void toggleCollect();
}
