package com.lorromex.aijiyuan._activity._news._details;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.base.BaseView;

import java.util.List;

/**
 * View contract for the article details screen. Each result callback receives an int plus a
 * message, which the implementation interprets.
 */
@ModuleAnnotation("APP")
public interface NewsDetailsView extends BaseView {

    void showLoading3();

    void showEmptyView();

    void showArticle(ArticleDetail article);

    void showComments(List<CommentInfo> comments);

    void showCollectState(int state);

    void showCollectResult(int integer, String message);

    void showLikeResult(int integer, String message);

    void showCommentResult(int integer, String message);

    void showShareDialog(FollowEvent follow_event);

    void showShareResult(int integer, String message);

    void hideLoading3();
}
