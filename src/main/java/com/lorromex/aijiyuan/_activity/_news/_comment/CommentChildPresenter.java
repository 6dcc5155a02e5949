/*
 * Sends the reply screen's three network requests: post a reply, load a page of replies, and
 * delete a reply. Each builds an ordered parameter map, calls the application service, applies the
 * shared schedulers and subscribes with an observer registered in disposables. Results go back to
 * the attached view. Delete failures instead go through the presenter's own hideLoading and
 * showError.
 */
package com.lorromex.aijiyuan._activity._news._comment;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._news._details.CommentInfo;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
class CommentChildPresenter extends BasePresenter<CommentChildView> {
    /**
     * 发表评论接口
     *
     * @param articleId 新闻id
     * @param commentId 评论id
     */
    public void postComment(String articleId, String commentId, String content) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("articleId", articleId);
        // referenceId is omitted when commentId is null. The reply screen always passes the parent
        // comment's id, so its posts carry a reference.
        if (commentId != null) {
            params.put("referenceId", commentId);
        }
        params.put("content", content);
        AjyApplication.getService().addComment(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int errorCode, String message) {
                        view.hideLoading();
                        view.showError(errorCode, message);
                    }

                    @Override
                    protected void onSuccess(FollowEvent followEvent) {
                        view.hideLoading();
                        view.onCommentAdded();
                    }
                });
    }

    /**
     * 获取评论数据
     *
     * @param id        回复评论使用评论id,回复新闻使用新闻id
     * @param oldType   type区分回复的是评论还是新闻, 1:新闻(article) 2:评论(comment)
     * @param pageIndex 页码
     */
    public void loadComments(String id, int oldType, int pageIndex) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        // The page number is passed straight through, with a fixed size of 20. For example, page 2
        // asks for the second block of 20 replies.
        params.put("page", pageIndex);
        params.put("size", 20);
        String type;

        // Maps the numeric type to the server action. 1 becomes "article", while 2 and any other
        // value become "comment"; the reply screen passes 2.
        switch (oldType) {
            case 1: //新闻
                type = "article";
                break;
            case 2: //评论
                type = "comment";
                break;
            default:
                type = "comment";
        }
        params.put("action", type);

        AjyApplication.getService().loadComments(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<CommentInfo>>(disposables) {
                    @Override
                    protected void onFailure(int errorCode, String message) {
                        view.showCommentsError(errorCode, message);
                    }

                    @Override
                    protected void onSuccess(ListResponse<CommentInfo> commentInfoPageList) {
                        // Only the list payload of the response reaches the view, which decides by
                        // page number whether to rebuild the header.
                        view.showComments(commentInfoPageList.getData());
                    }
                });
    }

    public void deleteComment(String articleId, String commntId, int position) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("commentId", commntId);
        params.put("articleId", articleId);

        AjyApplication.getService().deleteComment(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int errorCode, String message) {
                        // This failure path calls the presenter's own loading and error helpers
                        // rather than the view's two-argument showError.
                        CommentChildPresenter.this.hideLoading();
                        CommentChildPresenter.this.showError(message);
                    }

                    @Override
                    protected void onSuccess(FollowEvent followEvent) {
                        CommentChildPresenter.this.hideLoading();
                        // The data index captured when the request started is returned unchanged,
                        // so the view must not have changed in between for the right row to be
                        // removed.
                        view.removeComment(position);
                    }
                });
    }
}
